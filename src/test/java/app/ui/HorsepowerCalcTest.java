package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HorsepowerCalcTest {
    /** A power-curve point holds power (hp) at an rpm; the torque it gives is hp * 5252 / rpm. */
    @Test
    public void torqueOfAPowerPointFallsAboveTheCrossoverRpm() {
        assertEquals(300.0, new HorsepowerCalc(5252.0, 300.0).getHorsepower(), 1e-9);
        assertEquals(262.6, new HorsepowerCalc(6000.0, 300.0).getHorsepower(), 1e-9);
    }
}
