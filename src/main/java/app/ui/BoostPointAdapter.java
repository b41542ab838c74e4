/*
 * Lists text rows with an icon each and turns the last position into a panel of nine help link
 * buttons; the row at selectedPosition gets the action_icon_color background. Icons are taken by
 * position from an eight-entry list, so rows past the eighth have none.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import androidx.core.content.ContextCompat;

import java.util.List;

public final class BoostPointAdapter extends ArrayAdapter {
	public int selectedPosition;
	/**
	 * Must hold CharSequence values, since getView casts each item to one for the row text.
	 */
	public final List items;
	public final MainActivity activity;
	public final LayoutInflater inflater;
	public final List icons;

	public BoostPointAdapter(MainActivity activity, List items) {
		super(activity, android.R.layout.simple_list_item_1, items);

		this.activity = activity;

		LayoutInflater inflater = activity.getLayoutInflater();
		this.inflater = inflater;

		this.items = items;
		// Holds eight icons in row order; the same drawable appears at several positions.
		icons = java.util.Arrays.asList(new Integer[]{R.drawable.baseline_speed_black_36, R.drawable.baseline_settings_black_36, R.drawable.baseline_save_black_36, R.drawable.baseline_delete_black_36, R.drawable.baseline_speed_black_36, R.drawable.baseline_hourglass_empty_black_36, R.drawable.baseline_speed_black_36, R.drawable.baseline_opacity_black_36});
	}

	@Override
	public final long getItemId(int index) {
		// The id is just the position.
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		boolean selected = selectedPosition == index;

		// The last position, even when the list has only one item, shows the help link panel
		// instead of a text row.
		if(items.size() == index + 1) {
			View layout = inflater.inflate(R.layout.help_links, parent, false);

			// the last row holds the link buttons
			layout.findViewById(R.id.helpLinkBoostCalculator).setOnClickListener(
					new HelpLinkListener(this, 0)
			);

			layout.findViewById(R.id.helpLinkBoostPreferences).setOnClickListener(
					new HelpLinkListener(this, 1)
			);

			layout.findViewById(R.id.helpLinkBoostSave).setOnClickListener(
					new HelpLinkListener(this, 2)
			);

			layout.findViewById(R.id.helpLinkBoostDeletePoint).setOnClickListener(
					new HelpLinkListener(this, 3)
			);

			layout.findViewById(R.id.helpLinkBoostStartStop).setOnClickListener(
					new HelpLinkListener(this, 4)
			);

			layout.findViewById(R.id.helpLinkBoostWait).setOnClickListener(
					new HelpLinkListener(this, 5)
			);

			layout.findViewById(R.id.helpLinkBoostInput).setOnClickListener(
					new HelpLinkListener(this, 6)
			);

			layout.findViewById(R.id.helpLinkBoostGraph).setOnClickListener(
					new HelpLinkListener(this, 7)
			);

			layout.findViewById(R.id.helpLinkBoostFinish).setOnClickListener(
					new HelpLinkListener(this, 8)
			);

			// A color of 0 is transparent, so rows that are not selected show no background color.
			layout.setBackgroundColor(
					selected
							? ContextCompat.getColor(getContext(), R.color.action_icon_color)
							: 0
			);

			return layout;
		}

		View layout = inflater.inflate(R.layout.simple_list_item_1_with_icon, parent, false);

		// Checks the position before reading text or icon so an out-of-range index leaves the row
		// blank.
		if(items.size() > index) {
			TextView textView = layout.findViewById(R.id.textViewEntry);
			if(textView != null) {
				textView.setText((CharSequence) items.get(index));
			}
		}

		if(icons.size() > index) {
			ImageView imageView = layout.findViewById(R.id.imageViewIcon);
			if(imageView != null) {
				imageView.setImageResource(((Number) icons.get(index)).intValue());
			}
		}

		layout.setBackgroundColor(
				selected
						? ContextCompat.getColor(getContext(), R.color.action_icon_color)
						: 0
		);

		return layout;
	}
}
