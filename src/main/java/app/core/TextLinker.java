package app.core;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the parts of a text view's current text that match the added {@link LinkStyle}s into
 * clickable links: {@code TextLinker.on(textView).addLink(link).build()}.
 */
public class TextLinker {

    private final TextView textView;
    private final List<LinkStyle> links = new ArrayList<>();

    private TextLinker(TextView textView) {
        this.textView = textView;
    }

    public static TextLinker on(TextView textView) {
        return new TextLinker(textView);
    }

    public TextLinker addLink(LinkStyle link) {
        links.add(link);
        return this;
    }

    /** Marks every occurrence of each link's text; call after the text view's text is set. */
    public void build() {
        SpannableString spannable = new SpannableString(textView.getText());
        String text = spannable.toString();
        for (LinkStyle link : links) {
            if (TextUtils.isEmpty(link.getText())) {
                continue;
            }
            int start = text.indexOf(link.getText());
            while (start >= 0) {
                int end = start + link.getText().length();
                spannable.setSpan(new LinkSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(link.getText(), end);
            }
            int color = link.getTextColor();
            int alpha = Math.round(Math.max(0f, Math.min(1f, link.getHighlightAlpha())) * 255);
            textView.setHighlightColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static class LinkSpan extends ClickableSpan {

        private final LinkStyle link;

        LinkSpan(LinkStyle link) {
            this.link = link;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (link.getOnClickListener() != null) {
                link.getOnClickListener().onClick(link.getText());
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            paint.setColor(link.getTextColor());
            paint.setUnderlineText(link.isUnderlined());
        }
    }
}
