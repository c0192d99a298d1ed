package app.core;

import android.graphics.Color;

/**
 * One clickable piece of a text for {@link TextLinker}: the words to find, their colour and
 * underline, the alpha of the press highlight and what a click does.
 */
public class LinkStyle {

    /** Told the link's text when the link is clicked. */
    public interface OnClickListener {
        void onClick(String clickedText);
    }

    private final String text;
    private int textColor = Color.BLUE;
    private float highlightAlpha = 0.2f;
    private boolean underlined = true;
    private OnClickListener onClickListener;

    public LinkStyle(String text) {
        this.text = text;
    }

    public LinkStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** Alpha (0 to 1) of the link colour drawn behind the link while it is pressed. */
    public LinkStyle setHighlightAlpha(float highlightAlpha) {
        this.highlightAlpha = highlightAlpha;
        return this;
    }

    public LinkStyle setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public LinkStyle setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    String getText() {
        return text;
    }

    int getTextColor() {
        return textColor;
    }

    float getHighlightAlpha() {
        return highlightAlpha;
    }

    boolean isUnderlined() {
        return underlined;
    }

    OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
