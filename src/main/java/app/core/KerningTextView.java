/*
 * Spaces out letters by putting a no-break space between each pair of characters and scaling each
 * inserted space horizontally by one tenth of a kerning factor. The factor and the starting text
 * come from XML attributes. Later calls to setText or setKerningFactor store the unspaced text and
 * rebuild the displayed spannable. getText returns the unspaced text, not what is shown.
 */
package app.core;

import com.lanvozo.andrognito.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.View;

public class KerningTextView extends AppCompatTextView {
    private final String className = getClass().getSimpleName();
    private float kerningFactor = 0.0f;
    private CharSequence originalText;

    public KerningTextView(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public KerningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public KerningTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
        new RecyclerView(getContext()).setVisibility(View.VISIBLE);
    }
    /**
     * Reads android:text and kv_spacing (default 0) from the layout. Both TypedArrays are recycled
     * in finally, so they are released even if a read throws, and the text is then rendered with
     * the factor.
     */
    private void initAttrs(AttributeSet attrs, int defStyle){
        TypedArray systemViewAttrs = getContext().obtainStyledAttributes(attrs, new int[] {
                android.R.attr.text
        });
        TypedArray kerningViewAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.KerningViews, defStyle, 0);
        try {
            // try to extract an attribute
            kerningFactor = kerningViewAttrs.getFloat(R.styleable.KerningViews_kv_spacing, 0.0f);

            // similar way to get plain text
            originalText = systemViewAttrs.getText(0);

        } finally {
            systemViewAttrs.recycle();
            kerningViewAttrs.recycle();
        }
        applyKerning(); // assign automaticaly
    }

    public float getKerningFactor(){ return kerningFactor; }

    public void setKerningFactor(float kerningFactor){
        this.kerningFactor = kerningFactor;
        applyKerning();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Keeps the raw text and re-renders it, ignoring the requested type, so the displayed
        // buffer is always spannable, or cleared for null.
        originalText = text;
        applyKerning();
    }

    @Override
    public CharSequence getText() {
        // Hands back the unspaced text, so callers never see the inserted spaces.
        return originalText;
    }

    private void applyKerning(){
        // Null text clears the view; empty text gives an empty result with no spans.
        if(originalText == null) { super.setText(null, BufferType.NORMAL); return; }
        /* ScaleXSpan
           Horizontally scale the indicated text by the indicated ratio.
           The default value is 1.0f. (1.0f -> 100 % (Normal) )  */

        StringBuilder AB = new StringBuilder();
        // For "abc" this builds a, space, b, space, c (length 5). No space follows the last
        // character, and a one-character string gets none.
        for(int I = 0; I < originalText.length(); I++){
            AB.append(originalText.charAt(I));
            if(I + 1 < originalText.length()) // add between letters
                AB.append("\u00A0");
        }
        SpannableString spannableString = new SpannableString(AB.toString());
        if(AB.toString().length() > 1){
            // Spaces sit at the odd indexes, so for "abc" the spans cover [1,2) and [3,4). A
            // factor of 5 scales each space to 0.5 width, and the default 0 collapses them to no
            // width.
            for(int I = 1; I < AB.toString().length(); I += 2) // every two, because of the spaces between letters
                spannableString.setSpan(
                        new ScaleXSpan(kerningFactor / 10),
                        I, I + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannableString, BufferType.SPANNABLE);
    }
}
