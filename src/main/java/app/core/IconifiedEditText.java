/*
 * Compound input view: a LinearLayout that inflates a layout holding an icon and a text field,
 * styled from XML attributes. Each constructor reads the tint, icon, hint and highlight flag, then
 * builds the child views. When the field's focus changes, a FocusListener calls back into
 * onFocusChange to recolor the icon.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.R;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconifiedEditText extends LinearLayout
{
    private ImageView iconView;
    private TextField editText;
    private String hint;
    private int tint;
    private boolean highlighted;
    private Drawable icon;

    public IconifiedEditText( Context context )
    {
        super( context );
        initAttributes( null, 0 );
    }

    public IconifiedEditText( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initAttributes( attrs, 0 );
    }

    public IconifiedEditText( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        initAttributes( attrs, defStyle );
    }

    private void initAttributes( AttributeSet set, int defStyle )
    {
        // Attributes are read by index (0 tint, 1 hint, 2 icon, 3 highlighted), so these indices
        // must match the order of the styleable's entries.
        TypedArray attributes = getContext().obtainStyledAttributes( set, com.lanvozo.andrognito.R.styleable.IconifiedEditText, defStyle, 0 );

        try
        {
            // An unset tint falls back to white_pure.
            final int def = ContextCompat.getColor( getContext(), com.lanvozo.andrognito.R.color.white_pure );
            tint = attributes.getColor( 0, def );
            icon = attributes.getDrawable( 2 );
            hint = attributes.getString( 1 );
            highlighted = attributes.getBoolean( 3, false );
        }
        finally
        {
            // Recycling in finally returns the TypedArray even when a read throws.
            attributes.recycle();
        }

        // Runs only after every field has been read, because the view setup uses them.
        initViews();
    }

    private void initViews()
    {
        // INSTANTIATE THE CONTAINER
        View rootView = inflate( getContext(), com.lanvozo.andrognito.R.layout.view_iconified_edit_text, null );
        rootView.setBackgroundColor( tint );

        // CREATE THE ELEMENTS
        // Image view
        iconView = ( ImageView ) rootView.findViewById( R.id.icon );

        // Edittext
        editText = ( TextField ) rootView.findViewById( R.id.input_field );
        // mutate() gives this field its own drawable state, so the tint filter does not spread to
        // other views that share the background.
        editText.getBackground().mutate().setColorFilter( tint, PorterDuff.Mode.SRC_ATOP );

        // A highlighted view has its background replaced by a drawable, which overrides the tint
        // color set just before.
        if( highlighted )
            rootView.setBackgroundResource( com.lanvozo.andrognito.R.drawable.bg_iconified_input );

        // MODIFY THE ELEMENTS
        // Icon
        if( icon != null )
            iconView.setImageDrawable( icon );

        // Hint
        if( hint != null )
            editText.setHint( hint );

        // INSTANTIATE THE ROOT
        addView( rootView );

        editText.setOnFocusChangeListener( new FocusListener( this ) );
    }

    /**
     * A focused field turns the icon the snackbar_success color; losing focus sets it back to
     * grey_text.
     */
    final void onFocusChange( View view, boolean hasFocus )
    {
        if( hasFocus )
            iconView.setColorFilter( ResourceUtils.getColor( com.lanvozo.andrognito.R.color.snackbar_success ), PorterDuff.Mode.SRC_ATOP );
        else
            iconView.setColorFilter( ResourceUtils.getColor( com.lanvozo.andrognito.R.color.grey_text ), PorterDuff.Mode.SRC_ATOP );
    }

    public TextField getEditText()
    {
        return editText;
    }

    public ImageView getIcon()
    {
        return iconView;
    }
}
