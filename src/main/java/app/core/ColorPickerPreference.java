/*
 * A preference holding a pair of colours: the first draws a ring stroke and the second fills it in
 * the widget swatch. Clicking opens a ColorPickerDialog built from two colour-string arrays read
 * from XML attributes. Selections pass through internalColorListener to the listener set by the
 * caller. saveColors is the only place the pair changes; it persists the values and refreshes the
 * view.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ColorPickerPreference extends ClickablePreference
{
	private int[] colors = {};
	private int[] secondaryColors = {};
	private int firstColor = 0;
	private int secondColor = 0;
	private int layoutResId = R.layout.preference_color_picker;
	private int columns = 5;
	private String dialogTitle = ResourceUtils.getString(R.string.choose_colour_title);
	private View previewView;
	private ColorPickerContract.ColorChangeListener colorChangeListener;

	@Override
	public CharSequence getTitle()
	{
		return getDialogTitle();
	}

	/**
	 * Keeps one stable listener for the dialog while setColorChangeListener can swap the real
	 * target. With no target set, selections are dropped.
	 */
	private ColorPickerContract.ColorChangeListener internalColorListener = new ColorPickerContract.ColorChangeListener()
	{
		@Override
		public void onColorSelected(int color)
		{
			if(colorChangeListener != null)
			{
				colorChangeListener.onColorSelected(color);
			}
		}
	};

	public ColorPickerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(attrs, 0);
	}

	public ColorPickerPreference(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(attrs, defStyle);
	}

	private void readAttributes(AttributeSet attrs, int defStyle)
	{
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, com.lanvozo.andrognito.R.styleable.ColorPickerPreferenceStroke, defStyle, defStyle);
		try
		{
			// Indexes 0 to 3 are read as the primary colour array, the secondary array, the widget
			// layout and the column count.
			layoutResId = a.getResourceId(2, layoutResId);
			columns = a.getInteger(3, columns);

			int colorsResId = a.getResourceId(0, R.array.default_colors);
			int secondaryColorsResId = a.getResourceId(1, R.array.vault_colors);

			// Each entry goes through Color.parseColor, so "#FF0000" becomes 0xFFFF0000. The
			// secondary array is indexed by the primary array's positions, so it needs at least as
			// many entries.
			if(colorsResId > 0)
			{
				String[] primaryChoices = a.getResources().getStringArray(colorsResId);
				String[] accentChoices = a.getResources().getStringArray(secondaryColorsResId);
				colors = new int[primaryChoices.length];
				secondaryColors = new int[accentChoices.length];
				for(int i = 0; i < primaryChoices.length; i++)
				{
					colors[i] = Color.parseColor(primaryChoices[i]);
					secondaryColors[i] = Color.parseColor(accentChoices[i]);
				}
			}
		}
		finally
		{
			a.recycle();
		}
		setWidgetLayoutResource(layoutResId);
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		previewView = view.findViewById(R.id.cpv_preference_preview_color);
		// The preview view exists only after binding, so the swatch is repainted from the stored
		// pair on every bind.
		applyColors(previewView, firstColor, secondColor);
	}

	public void saveColors(int first, int second)
	{
		// The change listener sees only the first colour. If it returns false, neither colour is
		// stored.
		if(!callChangeListener(first))
		{
			return;
		}

		firstColor = first;
		secondColor = second;

		persistInt(first);
		persistInt(second);

		notifyChanged();
	}

	@Override
	protected void onClick()
	{
		super.onClick();

		// The dialog is seeded with the second colour as its current choice. Its last argument is
		// 1 when MathUtils.isEnabled is true for this context, otherwise 2.
		ColorPickerDialog dialogFragment = ColorPickerDialog.newInstance(dialogTitle, colors, secondaryColors, getSecondColor(), columns, MathUtils.isEnabled(getContext()) ? 1 : 2);
		((Activity)getContext()).getFragmentManager().beginTransaction().add(dialogFragment, getDialogTag()).commit();

		if(internalColorListener != null)
		{
			dialogFragment.setListener(internalColorListener);
		}
	}

	@Override
	protected void onAttachedToActivity()
	{
		super.onAttachedToActivity();

		// A dialog fragment still registered under this tag, for example after the activity is
		// recreated, gets the listener again so its selections still arrive.
		ColorPickerDialog frag = (ColorPickerDialog) ((Activity)getContext()).getFragmentManager().findFragmentByTag(getDialogTag());
		if(frag != null && internalColorListener != null)
		{
			frag.setListener(internalColorListener);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index)
	{
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
	{
		if(restoreValue)
		{
			// 0 and 1 here are fallback values used when nothing is persisted, not keys.
			saveColors(getPersistedInt(0), getPersistedInt(1));
		}
		else
		{
			Integer value = (Integer) defaultValue;
			saveColors(value, value);
		}
	}

	public String getDialogTag()
	{
		// The tag depends on the key, so key "accent" gives "color_accent", and two pickers on one
		// screen look up different dialogs.
		return "color_" + getKey();
	}

	public int getSecondColor()
	{
		return secondColor;
	}

	public void setColorChangeListener(ColorPickerContract.ColorChangeListener colorChangeListener)
	{
		this.colorChangeListener = colorChangeListener;
	}

	private static void applyColors(View previewView, int firstColor, int secondColor)
	{
		if(previewView instanceof ImageView)
		{
			ImageView swatch = (ImageView) previewView;
			Resources r = swatch.getContext().getResources();
			GradientDrawable d;
			Drawable current = swatch.getDrawable();
			// An existing GradientDrawable is reused so repeated binds keep its shape. Otherwise a
			// new oval is created.
			if (current == null || !(current instanceof GradientDrawable))
			{
				d = new GradientDrawable();
				d.setShape(GradientDrawable.OVAL);
			}
			else
			{
				d = (GradientDrawable) current;
			}
			d.setColor(secondColor);
			// The stroke is 2dp in pixels, for example 6 px at density 3.0.
			d.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, r.getDisplayMetrics()), firstColor);
			swatch.setImageDrawable(d);
		}
		else if(previewView instanceof TextView)
		{
			TextView text = (TextView) previewView;
			text.setTextColor(firstColor);
		}
	}

	public String getDialogTitle()
	{
		return dialogTitle;
	}

	public void setDialogTitle(String dialogTitle)
	{
		this.dialogTitle = dialogTitle;
	}
}
