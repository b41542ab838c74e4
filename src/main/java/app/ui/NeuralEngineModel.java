/*
 * Computes a percentage estimate from engine settings with a fixed feed-forward network whose
 * weights are literals in the code. estimateEfficiency builds a 15-value input vector from the
 * caller's integer, values read through converter.getValue and one value from
 * Interpolator.scaledValue. It clamps each value to a fixed range and scales it to [-1, 1]. It
 * then runs the vector through three groups of hidden units and a sigmoid output unit. weightedSum
 * is the shared step that every hidden unit calls with the same input vector and its own array of
 * one bias followed by weights. Only locals hold state, so nothing carries from one call to the
 * next and each result reflects what converter returns at call time.
 */
package app.ui;

import app.ui.FormulaUtil;
import app.maintenance.MaintenanceData;
import app.shape.EngineModel;
import app.text.Interpolator;

/**
 * The superclass constructor is always called with 10. The class is final, so the network cannot
 * be changed by overriding.
 */
public final class NeuralEngineModel extends MaintenanceData {
    /**
     * Every value that estimateEfficiency reads through getValue comes from this instance. Because
     * the field is public, outside code reaches the same object, and whatever it does to it shows
     * up in the next estimate.
     */
    public final EngineModel converter = new EngineModel(0);

    /**
     * No other setup happens here, so the first estimate uses whatever converter holds right after
     * EngineModel(0) is built.
     */
    public NeuralEngineModel() {
        super(10);
    }

    // Three hidden groups of 21 units (gaussian, tanh, expDeviation) over 15 normalized inputs; result is a percentage
    public final double estimateEfficiency(int neurons) {
        // Slot order matters. weightedSum pairs inputs[i] with weights[i + 1], so slot i must line
        // up with column i + 1 of every weight array below. Reordering or inserting an input would
        // silently shift every unit.
        double[] inputs = new double[15];
        // The three intake sizes are each multiplied by pi and weighted 1.0, 0.8 and 0.6 before
        // summing. For example, sizes 0.3, 0.2 and 0 give pi * (0.3 + 0.16) = 1.445, which lies
        // inside the later clamp range of 1.2 to 2.6.
        double intakeArea = 3.141592653589793 * converter.getValue(CalcInput.VALVESIZEIN1)
                + 3.141592653589793 * converter.getValue(CalcInput.VALVESIZEIN2) * 0.8
                + 3.141592653589793 * converter.getValue(CalcInput.VALVESIZEIN3) * 0.6;
        // Built the same way as the intake area, using the three exhaust sizes with weights 1.0,
        // 0.8 and 0.6. Its later clamp range is 1.0 to 2.2.
        double exhaustArea = 3.141592653589793 * converter.getValue(CalcInput.VALVESIZEEX1)
                + 3.141592653589793 * converter.getValue(CalcInput.VALVESIZEEX2) * 0.8
                + 3.141592653589793 * converter.getValue(CalcInput.VALVESIZEEX3) * 0.6;
        // The caller's argument becomes the first input unchanged. It is not range-checked here,
        // because the clamp below forces it into 1000 to 10000.
        inputs[0] = neurons;
        inputs[1] = converter.getValue(CalcInput.BORE);
        inputs[2] = converter.getValue(CalcInput.STROKE);
        // The port value is doubled before use, so the clamp range 1 to 4 applies to twice the
        // stored value.
        inputs[3] = 2.0 * converter.getValue(CalcInput.INTAKEPORTDIAMETER);
        inputs[4] = converter.getValue(CalcInput.COMPRESSION);
        // Dividing by 100 puts the value on the scale the clamp expects. A stored 500 becomes 5.0,
        // which lies inside the range 1 to 20.
        inputs[5] = converter.getValue(CalcInput.AIRFLOW) / 100.0;
        // The only input not taken from converter. Whatever the interpolator returns is then
        // bounded to 1 to 7 like the rest.
        inputs[6] = Interpolator.scaledValue(CalcInput.HEADERDIAMETER, 1.5, 1.0);
        inputs[7] = intakeArea;
        inputs[8] = exhaustArea;
        // Both cam products use the same rocker ratio value as a multiplier. Each product is then
        // clamped to 0.2 to 1.0.
        inputs[9] = converter.getValue(CalcInput.CAMIL) * converter.getValue(CalcInput.ROCKERRATIO);
        inputs[10] = converter.getValue(CalcInput.CAMEL) * converter.getValue(CalcInput.ROCKERRATIO);
        // The angle inputs are divided by 100 and the duration inputs below by 10, so the clamp
        // limits apply to the scaled numbers. For example, a stored duration of 250 becomes 25 and
        // is clamped to 15.
        inputs[11] = converter.getValue(CalcInput.CAMINTAKEANGLE) / 100.0;
        inputs[12] = converter.getValue(CalcInput.CAMEXHAUSTANGLE) / 100.0;
        inputs[13] = converter.getValue(CalcInput.CAMINTAKEDURATION) / 10.0;
        inputs[14] = converter.getValue(CalcInput.CAMEXHAUSTDURATION) / 10.0;
        // Clamping comes before scaling, so every scaled input stays within [-1, 1] whatever
        // converter returns. For example, an argument of 500 is raised to 1000 and scales to -1.
        inputs[0] = AppUtils.clamp(inputs[0], 1000.0, 10000.0);
        // Bore and stroke share the range 2 to 6. Values outside it all count the same as the
        // nearest limit, so the network never sees them directly.
        inputs[1] = AppUtils.clamp(inputs[1], 2.0, 6.0);
        inputs[2] = AppUtils.clamp(inputs[2], 2.0, 6.0);
        inputs[3] = AppUtils.clamp(inputs[3], 1.0, 4.0);
        inputs[4] = AppUtils.clamp(inputs[4], 6.0, 21.0);
        inputs[5] = AppUtils.clamp(inputs[5], 1.0, 20.0);
        inputs[6] = AppUtils.clamp(inputs[6], 1.0, 7.0);
        // These limits on the two valve areas must match the scaling lines: 1.2 with width 1.4 for
        // intake, and 1.0 with width 1.2 for exhaust.
        inputs[7] = AppUtils.clamp(inputs[7], 1.2, 2.6);
        inputs[8] = AppUtils.clamp(inputs[8], 1.0, 2.2);
        inputs[9] = AppUtils.clamp(inputs[9], 0.2, 1.0);
        inputs[10] = AppUtils.clamp(inputs[10], 0.2, 1.0);
        // The intake-angle range is 4 to 6 after dividing by 100, so stored values from 400 to 600
        // pass unchanged.
        inputs[11] = AppUtils.clamp(inputs[11], 4.0, 6.0);
        inputs[12] = AppUtils.clamp(inputs[12], 1.0, 4.0);
        inputs[13] = AppUtils.clamp(inputs[13], 4.0, 15.0);
        inputs[14] = AppUtils.clamp(inputs[14], 4.0, 15.0);
        // Scale each clamped input to [-1, 1]
        inputs[0] = (inputs[0] - 1000.0) * 2.0 / 9000.0 - 1.0;
        // Each line uses the form (x - low) * 2 / (high - low) - 1, where low and high are the
        // clamp limits for that slot. For bore, 4.0 gives (4 - 2) * 2 / 4 - 1 = 0, the middle of
        // the range.
        inputs[1] = (inputs[1] - 2.0) * 2.0 / 4.0 - 1.0;
        inputs[2] = (inputs[2] - 2.0) * 2.0 / 4.0 - 1.0;
        inputs[3] = (inputs[3] - 1.0) * 2.0 / 3.0 - 1.0;
        inputs[4] = (inputs[4] - 6.0) * 2.0 / 15.0 - 1.0;
        inputs[5] = (inputs[5] - 1.0) * 2.0 / 19.0 - 1.0;
        inputs[6] = (inputs[6] - 1.0) * 2.0 / 6.0 - 1.0;
        // Continuing the earlier intake example, an area of 1.445 scales to (0.245) * 2 / 1.4 - 1,
        // which is about -0.65.
        inputs[7] = (inputs[7] - 1.2) * 2.0 / 1.4 - 1.0;
        inputs[8] = (inputs[8] - 1.0) * 2.0 / 1.2 - 1.0;
        inputs[9] = (inputs[9] - 0.2) * 2.0 / 0.8 - 1.0;
        inputs[10] = (inputs[10] - 0.2) * 2.0 / 0.8 - 1.0;
        inputs[11] = (inputs[11] - 4.0) * 2.0 / 2.0 - 1.0;
        inputs[12] = (inputs[12] - 1.0) * 2.0 / 3.0 - 1.0;
        // The duration slots use width 11, from clamp limits 4 to 15. A clamped 15 maps to exactly
        // 1.0 and a 4 maps to -1.0.
        inputs[13] = (inputs[13] - 4.0) * 2.0 / 11.0 - 1.0;
        inputs[14] = (inputs[14] - 4.0) * 2.0 / 11.0 - 1.0;
        // g0 to g20 each hold the bias and input weights for one unit of the first group. Element
        // 0 is the bias, and elements 1 to 15 pair with inputs[0] to inputs[14] inside
        // weightedSum. Each array needs at least 16 entries, and because the arrays are boxed
        // Double, a null entry would throw on unboxing.
        Double[] g0 = {-0.009212396, -1.175401, 0.5686299, -0.8126882, -0.07185921, -0.9350488, 0.7822061, 0.6077564, -0.461343, -1.048088, 0.2274971, -0.3239172, 0.08143947, 0.2429472, 0.2180326, 0.1755546};
        Double[] g1 = {-0.0747869, -1.246607, -0.3175628, -3.746839, 0.1026089, -0.5221311, 0.9683704, -0.0745025, 0.07062965, 0.7794021, 0.34715, -0.1162371, -0.5972666, -0.4671599, -0.2474505, 1.061415};
        Double[] g2 = {-0.183154, -0.6084934, 0.4265071, 1.108612, -0.02098713, -0.1286222, -0.1552661, -0.7565866, 0.04854985, -0.2159897, -0.04193531, 1.126406, -0.8905825, 1.37612, 0.3157952, 0.7493317};
        Double[] g3 = {0.502307, 0.4197264, -0.5046443, -0.6136525, -0.3531834, -0.0989011, -0.2668746, -2.392956, 0.6224133, 1.054459, 1.27005, 0.5985311, 0.276019, -0.9469512, 0.08250216, -0.2927589};
        Double[] g4 = {1.014787, -0.05637239, -0.2693816, -1.189011, -0.9673746, -0.9657041, -0.04237968, 0.9299932, -0.8270335, 0.009140076, -0.3548349, -0.2118938, 1.759256, -0.4072393, 1.252831, -0.7492956};
        Double[] g5 = {2.570889, -1.504218, 1.243104, 2.615919, -0.3497584, -1.332692, -0.03474982, -0.2987639, -0.3061768, -0.1967274, 1.73696, -0.5195474, 1.70471, 0.2865176, 1.061385, 0.4080746};
        Double[] g6 = {-0.1929622, 0.4413112, 0.1106614, 0.14339, 0.3557099, -0.3248071, 0.06814504, -0.1019203, -0.537586, -0.2940398, -0.3981322, 0.7863214, 0.01386828, 0.3058475, 0.1333319, -0.04991727};
        Double[] g7 = {0.02439201, 0.431544, -0.3563535, 0.05922331, 0.9960589, 1.241117, 0.9925301, -0.2917515, -1.880567, -0.9235868, 0.05339693, 1.19092, 0.8716588, -0.06889221, 1.440342, 0.8395258};
        Double[] g8 = {0.029697, 0.06273089, 0.2427581, 0.6678241, -0.6226563, 0.6587211, -0.4493477, 0.410128, 1.55423, -0.474455, 0.1377183, -0.3934991, -1.164749, -0.01681186, -1.238955, -0.05395517};
        Double[] g9 = {1.541517, -0.751855, -0.4424408, 2.517896, -0.2587668, -1.18672, -1.001256, -1.142994, 0.4644576, -0.1400385, -0.8955513, 0.8857998, 3.255127, -1.163539, 2.639924, -1.660516};
        Double[] g10 = {0.2106317, -0.3278832, 0.4522317, -1.301558, 0.298948, -0.1623741, 3.046496, -0.9963477, 0.2681496, 0.2548114, 0.4696283, 0.6884466, 2.849427, -0.6341131, 2.334051, 0.8404841};
        Double[] g11 = {0.03439371, 0.07713774, 1.157479, 0.1098029, 0.1150274, 0.5246074, 0.6493392, -1.693623, 0.9474393, -0.06962019, 0.981203, -0.01334277, -1.021098, -1.514158, -0.1901944, 0.62017};
        Double[] g12 = {0.789767, -1.946594, -0.5241344, -0.2815065, 0.09849738, -0.2946833, 0.06276754, -0.008820652, 0.01575155, -0.05953658, -0.0691625, 0.04760326, 0.6053919, -0.3267027, 0.205585, -0.410784};
        Double[] g13 = {0.08406346, -0.6007745, -0.9036374, 0.9855064, 0.9052081, -0.189544, -0.5889244, -0.4416783, 0.153355, -2.527532, -1.011465, 0.897848, 0.01763385, -1.536551, 1.400111, 0.5394671};
        Double[] g14 = {-0.8676631, 1.807893, -1.999231, 0.9645721, 0.0961007, -0.321028, -1.458361, 1.285489, -1.188154, 0.3821744, -0.4824444, 0.2106469, 0.9659185, -1.137857, -0.5916495, -0.3965018};
        Double[] g15 = {0.09847368, 0.623396, 0.9119514, -0.1134022, 0.580772, 1.570524, -0.3743289, 0.3095724, -3.544563, 0.07339207, 0.8216528, 0.9686972, 0.1289941, 1.299387, -0.3779068, 1.935304};
        Double[] g16 = {-0.2446016, 1.273046, 0.6149937, 0.7551684, -0.2573415, -0.8831141, 1.999438, 0.6185112, 0.3442691, -1.913035, 0.6626498, 0.9245462, -0.9249713, -2.092293, -0.5645458, -2.072292};
        Double[] g17 = {-1.395325, 1.808062, -2.066761, -0.08723971, 0.07764407, 0.6120813, -1.988638, 0.01917546, -0.09370004, 0.9773939, -0.2864797, 0.6641887, -0.2789705, 1.455423, -1.450793, -0.8264398};
        Double[] g18 = {-0.419072, -0.6291015, -1.673318, 4.71578, -0.7517756, -2.277431, -2.190667, -0.7165933, -1.186249, 1.632868, 0.3156638, -0.01013655, -0.4976451, -0.7182041, -0.2034714, -1.501329};
        Double[] g19 = {0.5967302, -0.331935, 0.06688693, 0.4530202, 0.722904, 0.6636674, -0.241335, -0.114874, -2.344197, 0.4043952, 0.6727327, 0.4607281, 0.5384115, 0.9659904, -0.6968344, 0.6051851};
        Double[] g20 = {-0.3428959, -0.8139887, 0.5598981, -0.643858, 0.4730226, -1.001522, 0.178648, 1.130283, -0.192993, 0.725419, -1.4324, -0.7430522, 0.04360688, 0.6377151, -0.7692693, -0.5992941};
        // t0 to t20 are the weights for the tanh group, and t21 to t41 are the weights for the
        // third group. They use the same layout as the g arrays: a bias followed by one weight per
        // input slot.
        Double[] t0 = {-3.463539, -4.222692, -0.1992683, -0.2092255, 0.02208614, -0.06092931, 0.2988096, 0.5051332, 0.1538361, 0.06886087, 0.1411336, -0.1189789, 1.104737, 0.2312105, 0.03932176, 0.09828848};
        Double[] t1 = {-4.730275, -4.84528, 0.001776838, -0.002244939, -0.05821974, 0.02766903, 0.1309688, 0.3520294, 0.04453421, 0.06326459, 0.07911625, -0.02740997, 0.8252234, 0.4966902, 0.06987628, 0.1350185};
        Double[] t2 = {-0.1350729, -1.170776, -1.341105, -0.5024915, -1.350136, 0.05480421, -0.1720274, 0.2187554, -0.4609522, -0.3918909, -0.3155093, -0.4055525, -0.1190824, 0.2404023, -0.6332133, -0.5028506};
        Double[] t3 = {-0.02711618, -0.30017, -0.1538055, 0.2944302, -0.6466588, -0.244539, 0.4219522, -1.731183, -1.199043, -1.280253, -0.5593329, -0.7636827, 0.1149611, 0.1399975, 0.1757368, 0.0799349};
        Double[] t4 = {-0.1918897, -0.08702434, -0.434227, -0.5168917, -1.455314, 0.3911731, -0.05731042, -0.9651583, -0.4383874, -0.131076, -0.2349924, -0.3052315, 0.1856183, 0.3537334, 0.06763312, -0.2778005};
        Double[] t5 = {-2.405279, -3.979938, -0.2510851, -0.194546, -0.1999115, 0.1813265, 0.6757201, -0.1723784, 0.3360587, -0.02020237, 0.4242443, -0.1576704, 0.5532486, 0.3062596, -0.2255309, -0.3511464};
        Double[] t6 = {0.2696033, -1.090255, -0.2856671, -0.3445661, 0.1559379, -0.1009162, 0.1503445, 2.992238, 0.1716243, 0.3251863, 0.4407174, 0.5839239, -0.182181, 0.485779, -0.03658778, -0.0631128};
        Double[] t7 = {1.102759, 2.779152, -0.3566128, -1.62957, 0.5487477, -0.8406628, -0.3395056, 1.158764, -0.711507, -0.3076397, -0.8078583, 0.2785901, -0.6867809, -0.6024752, 0.887742, 0.5779387};
        Double[] t8 = {0.2489567, -0.5892825, -0.0429511, -0.1036782, 2.868361, -1.52195, 1.609242, -0.9454451, -1.329401, -1.14133, -1.231091, -0.5507373, -0.2460521, -0.8859435, 1.053412, 0.9678288};
        Double[] t9 = {0.1088233, -0.0406135, -0.06194299, 0.1690552, -2.51281, 0.2206696, -0.4836897, -0.05541718, -0.6730956, -1.029095, -1.02106, -0.4777988, 0.2056504, 0.2529545, -0.1233365, 0.2196553};
        Double[] t10 = {-0.6781169, 0.8469321, -0.1277737, 0.06421659, 0.5740766, 0.5218993, 0.0650759, 0.603123, 0.8121663, 0.6049644, 0.8622525, 0.9418204, -0.08494996, 0.03905718, -0.06360376, 0.1833775};
        Double[] t11 = {0.9099802, 4.848238, 0.3640859, -0.1536983, 0.04295037, 0.3759307, 0.3763587, 0.007200348, -0.2907327, 0.050829, -0.08451604, -0.05544278, -1.725692, 0.7235982, -0.694238, 0.1095874};
        Double[] t12 = {-0.1979524, 1.838462, 1.390984, 1.103848, 0.7949602, 0.798607, -0.4528866, 0.4429179, 0.4244758, 1.093275, 0.3948149, 0.4456943, -1.304923, 0.2900969, -2.215428, -0.08966512};
        Double[] t13 = {0.1812875, 0.9429616, 0.02500384, 0.02397311, 1.010544, -1.496723, 1.098284, 0.02570795, -0.1201479, 3.915083, -0.9001184, -0.06710915, -0.6457333, -0.1466597, 1.162396, 0.6910639};
        Double[] t14 = {-0.6468329, -0.2832776, -0.2154039, 0.6020573, 1.103768, 0.4884385, -0.3710024, 0.8846115, 0.7968487, 0.8293432, 0.5473166, 0.9924202, -0.0255351, 0.0779288, 0.1617914, 0.4040064};
        Double[] t15 = {1.976822, -2.406754, -2.523975, -1.883605, -0.1204605, -0.08651831, 1.088354, 0.6051135, 0.6182567, 0.514384, 0.5581768, 0.008746121, -1.424195, 1.78744, 0.1339086, 0.9189531};
        Double[] t16 = {-2.026288, 4.135274, 2.345825, 0.3603359, 0.1272438, 0.2670117, -0.168685, -0.2402941, -0.7454129, -0.581364, -0.4230289, -0.5007855, -0.9288992, -1.665273, -1.699957, -1.050268};
        Double[] t17 = {0.9364489, -0.7417816, 2.072567, -1.090606, 1.524652, 0.1989348, -0.419506, -0.2077142, 0.3703869, -0.1169363, 0.3366092, 0.6959215, -1.685894, 0.4628367, -0.1427917, 0.9689127};
        Double[] t18 = {-1.869678, 0.6616432, 0.2591915, 1.846035, -0.5870414, 1.34739, -0.01860862, -0.1611955, -0.2912666, 0.1136374, 0.115015, 0.1265397, 0.6132057, 0.2035119, -0.6511868, -0.7213142};
        Double[] t19 = {1.468889, 0.6658216, 0.1219869, -0.3837175, -0.006846238, -0.9341878, -0.5242908, -1.130115, -0.4374503, 0.4891662, -0.5596381, -1.655141, -0.5075423, 0.4705544, 0.05026548, 0.0600868};
        Double[] t20 = {-1.534431, -0.2769732, 0.2645969, 0.1944809, -1.150987, 0.04224948, 0.1217685, -0.1829216, 0.3066893, -0.37534, 0.01619935, 0.7948166, 0.4335268, 0.1747736, 0.2251919, -0.6783024};
        Double[] t21 = {0.1724466, -1.325394, -0.5366088, 0.6083636, -0.8282838, 0.2641823, 0.1244221, -0.3447973, -0.03048865, -0.275739, 0.0479656, 1.381191, 0.6028641, 0.1861466, -0.07670668, -2.015874};
        Double[] t22 = {1.793731, -3.017016, -2.540172, -1.526423, 0.02737184, 0.2806813, 0.6140125, -0.007888895, 0.8960791, 0.03116293, 0.4547327, 0.4221615, -0.7582159, 2.938384, 1.722349, 0.9646762};
        Double[] t23 = {1.008199, -1.125736, -0.4201891, 0.04143708, -0.3813893, -0.1117306, -0.4142449, -0.5739694, 0.2243958, -0.6059116, 0.4460021, 2.82682, -0.5183342, -1.168754, 0.1225365, 0.5997423};
        Double[] t24 = {2.105415, -1.012259, 0.5430311, -0.733017, 0.09704439, -0.6629436, 0.3603735, -0.4759038, -0.6646291, -0.6553698, 0.396392, 2.68094, 0.3197288, 0.4002658, 1.710167, 0.9183025};
        Double[] t25 = {1.246315, -1.677152, -1.629232, 0.07312784, -0.8217409, -0.7358125, 0.6206137, 0.8991244, 0.9075719, 0.6350713, -0.4824501, -0.4820075, -1.510043, -0.4245394, 1.057038, -0.8156534};
        Double[] t26 = {0.0, 0.8332701, 0.1462682, -0.8972911, -1.201324, 0.790363, -0.0378748, 0.2860342, 0.6848049, -2.152601, 0.6179832, -0.002486925, -0.5967692, 0.3133754, -0.3412495, 0.3647544};
        Double[] t27 = {-2.073272, 0.3052117, 1.194134, 0.7483963, -0.4668469, 1.372827, 0.4600931, -4.23078, -0.4891602, -0.762615, -0.6095835, 0.02610794, -0.7937425, 0.2471872, -0.7227115, -0.2189743};
        Double[] t28 = {0.8892021, -1.079929, 0.09378571, -2.839342, -0.665974, -1.059057, -0.5549914, 1.264346, -0.01414299, -1.034776, 0.3834014, 2.665177, 0.09431633, -0.4234865, -0.4101563, -0.04456218};
        Double[] t29 = {-1.755451, 2.80121, 3.464965, 0.3211482, -0.03496831, 0.7771173, -0.8457386, -0.007576385, -0.01484324, 0.4006522, 0.1263645, 0.1211772, 0.2776618, -0.6538827, -0.4805428, 0.2013832};
        Double[] t30 = {-0.4538092, -0.8206027, -1.599483, -0.04715443, -0.6447099, -0.1919782, 0.5657623, -0.1589524, -1.835257, 0.5271373, 0.9504271, -0.3686186, -0.8042006, -0.04440612, 0.5351784, 0.2479866};
        Double[] t31 = {-0.001438341, 0.6830868, -1.630828, -4.221198, -0.9335703, 1.194944, -0.5323294, 0.4912241, 0.4458215, 1.339898, 1.248317, 0.6351926, 0.1772693, 0.497445, -0.6603674, 0.04413043};
        Double[] t32 = {-0.3968023, -1.931788, -0.4300385, -0.4904043, -1.527338, 0.7186381, -0.3980465, -0.1606562, 0.1036439, 0.3313845, -0.4971823, -0.1702856, 0.08365335, 0.5795406, 1.109167, 0.1378469};
        Double[] t33 = {-2.063683, -0.2374688, 0.5755616, -0.02612205, 2.883933, -0.6390659, 2.049761, -3.608426, 0.8194864, -0.09250721, 0.7947891, -0.3768145, 0.04138555, 0.07197309, 0.3521613, -0.08275744};
        Double[] t34 = {-0.6828897, 1.482973, 2.144232, -3.017064, 0.9625552, 0.863545, 0.02514073, 0.728952, 0.5755161, 1.014162, 0.4466424, 0.3330431, -3.244292, -0.890608, -3.12129, -0.8954024};
        Double[] t35 = {-1.065265, -1.545831, 0.8341477, 0.7550704, -0.4218238, -1.601177, -0.6420389, -0.7601236, -0.03728053, -1.175899, -0.4886546, -0.4916136, -0.7186442, -1.301185, 0.8930327, 0.649253};
        Double[] t36 = {0.7617872, -0.7906227, -0.3402639, 0.2252501, 1.207279, 1.735726, -2.636283, 0.3932647, 0.1814794, -2.057535, -0.1561729, 1.28407, -0.8751932, 3.48191, 0.4305624, 1.649447};
        Double[] t37 = {-1.656738, 0.5896205, -0.3655778, 0.4783361, -0.5506979, 0.429731, -1.502802, 1.167298, 0.7027901, 1.566585, 1.402039, 0.6787096, -0.1254172, -0.08650862, -1.036609, -0.4866393};
        Double[] t38 = {-1.594715, -1.73609, -1.298765, 1.479276, 1.676127, 0.1700898, -0.4503949, -4.012568, -0.2965491, 1.425429, 0.07758874, 0.5096517, 1.945174, 0.1879966, 3.830802, -0.6593716};
        Double[] t39 = {-0.9265995, 1.052969, 1.103266, 0.6442384, 0.6554268, -4.630537, 4.123501, -0.9539787, -0.6485233, -0.1071739, 0.5654887, -0.5446706, 0.2488922, -0.608097, -0.1939704, 0.3044631};
        Double[] t40 = {0.1410435, 2.585221, 0.483054, 0.09287014, -0.004041154, 0.04689948, 0.07313258, 0.02885591, -0.1302859, 0.005261832, -0.03710864, -0.04613132, -0.6787168, -0.05727064, -0.2955984, 0.1261147};
        Double[] t41 = {-1.949399, 1.677679, 0.6098098, 0.9735848, 0.2299378, 0.9647276, -0.9007444, 0.1244439, 0.4010673, 0.03837663, -1.665413, 0.6338271, -1.926479, 0.04768925, -2.96659, -1.033118};
        double m00a = weightedSum(inputs, g0);
        double m01a = weightedSum(inputs, g1);
        double m02a = weightedSum(inputs, g2);
        double m03a = weightedSum(inputs, g3);
        double m04a = weightedSum(inputs, g4);
        double m05a = weightedSum(inputs, g5);
        double m06a = weightedSum(inputs, g6);
        double m07a = weightedSum(inputs, g7);
        double m08a = weightedSum(inputs, g8);
        double m09a = weightedSum(inputs, g9);
        double m10a = weightedSum(inputs, g10);
        double m11a = weightedSum(inputs, g11);
        double m12a = weightedSum(inputs, g12);
        double m13a = weightedSum(inputs, g13);
        double m14a = weightedSum(inputs, g14);
        double m15a = weightedSum(inputs, g15);
        double m16a = weightedSum(inputs, g16);
        double m17a = weightedSum(inputs, g17);
        double m18a = weightedSum(inputs, g18);
        double m19a = weightedSum(inputs, g19);
        double m20a = weightedSum(inputs, g20);
        // Each first-group unit outputs exp(-m * m), which always falls in (0, 1]. It equals 1
        // when m is 0, about 0.368 when m is plus or minus 1, and approaches 0 as m grows in
        // either direction.
        double[] outputs = {Math.exp(-m00a * m00a), Math.exp(-m01a * m01a), Math.exp(-m02a * m02a),
                Math.exp(-m03a * m03a), Math.exp(-m04a * m04a), Math.exp(-m05a * m05a), Math.exp(-m06a * m06a),
                Math.exp(-m07a * m07a), Math.exp(-m08a * m08a), Math.exp(-m09a * m09a), Math.exp(-m10a * m10a),
                Math.exp(-m11a * m11a), Math.exp(-m12a * m12a), Math.exp(-m13a * m13a), Math.exp(-m14a * m14a),
                Math.exp(-m15a * m15a), Math.exp(-m16a * m16a), Math.exp(-m17a * m17a), Math.exp(-m18a * m18a),
                Math.exp(-m19a * m19a), Math.exp(-m20a * m20a)};
        // The tanh group computes its pre-activations inline. Each output lies in (-1, 1), and
        // tanhOutputs[k] comes from weights tk.
        double[] tanhOutputs = {Math.tanh(weightedSum(inputs, t0)), Math.tanh(weightedSum(inputs, t1)),
                Math.tanh(weightedSum(inputs, t2)), Math.tanh(weightedSum(inputs, t3)),
                Math.tanh(weightedSum(inputs, t4)), Math.tanh(weightedSum(inputs, t5)),
                Math.tanh(weightedSum(inputs, t6)), Math.tanh(weightedSum(inputs, t7)),
                Math.tanh(weightedSum(inputs, t8)), Math.tanh(weightedSum(inputs, t9)),
                Math.tanh(weightedSum(inputs, t10)), Math.tanh(weightedSum(inputs, t11)),
                Math.tanh(weightedSum(inputs, t12)), Math.tanh(weightedSum(inputs, t13)),
                Math.tanh(weightedSum(inputs, t14)), Math.tanh(weightedSum(inputs, t15)),
                Math.tanh(weightedSum(inputs, t16)), Math.tanh(weightedSum(inputs, t17)),
                Math.tanh(weightedSum(inputs, t18)), Math.tanh(weightedSum(inputs, t19)),
                Math.tanh(weightedSum(inputs, t20))};
        // Pre-activations for the third group, from weights t21 to t41. They are stored first
        // because each one is passed twice, with both signs, to FormulaUtil.expDeviation.
        double m21a = weightedSum(inputs, t21);
        double m22a = weightedSum(inputs, t22);
        double m23a = weightedSum(inputs, t23);
        double m24a = weightedSum(inputs, t24);
        double m25a = weightedSum(inputs, t25);
        double m26a = weightedSum(inputs, t26);
        double m27a = weightedSum(inputs, t27);
        double m28a = weightedSum(inputs, t28);
        double m29a = weightedSum(inputs, t29);
        double m30a = weightedSum(inputs, t30);
        double m31a = weightedSum(inputs, t31);
        double m32a = weightedSum(inputs, t32);
        double m33a = weightedSum(inputs, t33);
        double m34a = weightedSum(inputs, t34);
        double m35a = weightedSum(inputs, t35);
        double m36a = weightedSum(inputs, t36);
        double m37a = weightedSum(inputs, t37);
        double m38a = weightedSum(inputs, t38);
        double m39a = weightedSum(inputs, t39);
        double m40a = weightedSum(inputs, t40);
        double m41a = weightedSum(inputs, t41);
        // Each third-group unit calls FormulaUtil.expDeviation with arguments (-m, m, 1). sm0[k]
        // comes from weights t(21 + k), so sm0[0] pairs with t21 and sm0[20] with t41.
        double[] sm0 = {FormulaUtil.expDeviation(-m21a, m21a, 1), FormulaUtil.expDeviation(-m22a, m22a, 1),
                FormulaUtil.expDeviation(-m23a, m23a, 1), FormulaUtil.expDeviation(-m24a, m24a, 1),
                FormulaUtil.expDeviation(-m25a, m25a, 1), FormulaUtil.expDeviation(-m26a, m26a, 1),
                FormulaUtil.expDeviation(-m27a, m27a, 1), FormulaUtil.expDeviation(-m28a, m28a, 1),
                FormulaUtil.expDeviation(-m29a, m29a, 1), FormulaUtil.expDeviation(-m30a, m30a, 1),
                FormulaUtil.expDeviation(-m31a, m31a, 1), FormulaUtil.expDeviation(-m32a, m32a, 1),
                FormulaUtil.expDeviation(-m33a, m33a, 1), FormulaUtil.expDeviation(-m34a, m34a, 1),
                FormulaUtil.expDeviation(-m35a, m35a, 1), FormulaUtil.expDeviation(-m36a, m36a, 1),
                FormulaUtil.expDeviation(-m37a, m37a, 1), FormulaUtil.expDeviation(-m38a, m38a, 1),
                FormulaUtil.expDeviation(-m39a, m39a, 1), FormulaUtil.expDeviation(-m40a, m40a, 1),
                FormulaUtil.expDeviation(-m41a, m41a, 1)};
        // The output unit builds a running sum. This line starts it with the constant -0.3826367,
        // and each later line adds one hidden output times its weight. The order of addition only
        // affects floating-point rounding, not the model.
        double sum = outputs[0] * -0.2396403 + -0.3826367;
        sum = outputs[1] * -0.2607478 + sum;
        sum = outputs[2] * 0.4637099 + sum;
        sum = outputs[3] * 0.4773197 + sum;
        sum = outputs[4] * 0.5589361 + sum;
        sum = outputs[5] * 0.4629687 + sum;
        sum = outputs[6] * 0.4529945 + sum;
        sum = outputs[7] * -0.2260288 + sum;
        sum = outputs[8] * -0.3913515 + sum;
        sum = outputs[9] * -0.4481909 + sum;
        sum = outputs[10] * 0.3183664 + sum;
        sum = outputs[11] * -0.3943129 + sum;
        sum = outputs[12] * 0.8357789 + sum;
        sum = outputs[13] * 0.3431683 + sum;
        sum = outputs[14] * 0.166521 + sum;
        sum = outputs[15] * 0.1362849 + sum;
        sum = outputs[16] * 0.208343 + sum;
        sum = outputs[17] * -0.2310184 + sum;
        sum = outputs[18] * -0.3609709 + sum;
        sum = outputs[19] * 0.3403035 + sum;
        // Besides its weight, this line adds a second constant, -0.8053498. With the opening
        // constant and the one at the end of the tanh block, the constants total -2.006548.
        sum = outputs[20] * 0.3215697 + sum + -0.8053498;
        // The tanh block begins here. Its outputs can be negative, unlike the first group's, so
        // these terms can push the sum either way even when their weights are positive.
        sum = tanhOutputs[0] * 0.7975904 + sum;
        sum = tanhOutputs[1] * -2.002069 + sum;
        sum = tanhOutputs[2] * -0.7775544 + sum;
        sum = tanhOutputs[3] * 1.117701 + sum;
        sum = tanhOutputs[4] * -0.9113461 + sum;
        sum = tanhOutputs[5] * -0.4428216 + sum;
        sum = tanhOutputs[6] * 0.1954808 + sum;
        sum = tanhOutputs[7] * -0.3219967 + sum;
        sum = tanhOutputs[8] * -0.4184355 + sum;
        sum = tanhOutputs[9] * 1.278425 + sum;
        sum = tanhOutputs[10] * -0.3252786 + sum;
        sum = tanhOutputs[11] * -0.2337096 + sum;
        sum = tanhOutputs[12] * 0.6521606 + sum;
        sum = tanhOutputs[13] * -0.3905568 + sum;
        sum = tanhOutputs[14] * 0.7601234 + sum;
        sum = tanhOutputs[15] * 1.106504 + sum;
        sum = tanhOutputs[16] * -0.1776915 + sum;
        sum = tanhOutputs[17] * 0.5772345 + sum;
        sum = tanhOutputs[18] * 1.563668 + sum;
        sum = tanhOutputs[19] * -0.349451 + sum;
        // This line adds the third constant, -0.8185615. After it the sum holds every constant,
        // the whole first group and the whole tanh group.
        sum = tanhOutputs[20] * -0.2435976 + sum + -0.8185615;
        // The third-group terms start here. Only sm0[0] to sm0[19] are added in this run. The last
        // term, sm0[20] times 0.4562534, is folded straight into the exponent of the return
        // expression.
        sum = sm0[0] * 0.0583508 + sum;
        sum = sm0[1] * -0.1975568 + sum;
        sum = sm0[2] * 0.2549811 + sum;
        sum = sm0[3] * -0.4442046 + sum;
        sum = sm0[4] * -0.2707857 + sum;
        sum = sm0[5] * 0.2008855 + sum;
        sum = sm0[6] * 0.3413616 + sum;
        sum = sm0[7] * -0.394617 + sum;
        sum = sm0[8] * -0.3381351 + sum;
        sum = sm0[9] * -0.3016646 + sum;
        sum = sm0[10] * -0.3842236 + sum;
        sum = sm0[11] * -0.04754036 + sum;
        sum = sm0[12] * 0.3413152 + sum;
        sum = sm0[13] * 0.3196368 + sum;
        sum = sm0[14] * -0.3632786 + sum;
        sum = sm0[15] * -0.2633882 + sum;
        sum = sm0[16] * 0.8272208 + sum;
        sum = sm0[17] * -0.09952164 + sum;
        sum = sm0[18] * -0.07726011 + sum;
        // The returned value is a logistic function of the finished sum, s = 1 / (1 + exp(-sum)).
        // It is mapped to (s - 0.1) * 100 / 0.8 and clamped to 0 to 100. For example, a sum of 0
        // gives s = 0.5, which returns 50. Any s at or below 0.1 returns 0, and any s at or above
        // 0.9 returns 100, so the extremes of the sigmoid are cut off.
        sum = sm0[19] * -0.673565 + sum;
        // Sigmoid output, rescaled to a percentage
        return AppUtils.clamp((1.0 / (Math.exp(-(sm0[20] * 0.4562534 + sum)) + 1.0) - 0.1) * 100.0 / 0.8, 0.0, 100.0);
    }

    /**
     * Returns weights[0] plus the sum of values[i] * weights[i + 1] for i from 0 to 14. It is
     * static and uses no instance state.
     */
    public static double weightedSum(double[] values, Double[] weights) {
        // Starting from weights[0] makes that element the unit's bias. So weights needs 16 entries
        // for the loop, and a null first entry throws on unboxing.
        double sum = weights[0];
        // The bound is fixed at 15 rather than taken from values.length. A shorter values array,
        // or a weights array under 16 long, throws ArrayIndexOutOfBoundsException, and entries
        // past these indices are ignored.
        for (int i = 0; i < 15; ++i) sum += values[i] * weights[i + 1];
        // No activation is applied here. Each caller applies its own, such as exp(-m * m), tanh or
        // expDeviation, so this one routine serves all three groups.
        return sum;
    }
}
