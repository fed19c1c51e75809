/*
 * Builds an alert dialog in code on one vertical LinearLayout, each setter appending its view
 * below whatever was added before. Content links and check-box toggles are reported through the
 * caller's JSCallback with invokeAndKeepAlive, so the same callback can still answer later. A
 * button tap answers with invoke and then dismisses. Colours given as text go through
 * WXResourceUtils and fall back to RichAlertWXModule.defColor.
 */
package uni.dcloud.io.uniplugin_richalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXResourceUtils;

/**
 * Alert dialog shown by RichAlertWXModule, built in code. Title, content, check box and buttons
 * are shown in the order their setters are called, and only when they are called.
 */
public class RichAlert extends Dialog {
    /**
     * Keys of the title text and colour, read from the show options, each button and the check box.
     */
    public static final String TITLE = "title";
    public static final String TITLE_COLOR = "titleColor";
    /**
     * Read with getBooleanValue, so a check box without this key starts unchecked.
     */
    private static final String IS_SELECTED = "isSelected";

    /**
     * The only container, set as the content view. Every setter appends to it, so calling a setter
     * twice shows its part twice.
     */
    private final LinearLayout mRoot;

    public RichAlert(Context context) {
        super(context);
        // Must come before setContentView, which Android requires for window features. The default
        // title bar is removed, so any title comes only from setTitle's text view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for the screen's density; at density 2.0 the padding is 32 px
        // on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mRoot.setPadding(padding, padding, padding, padding);
        setContentView(mRoot);
    }

    /**
     * Does not use the window title, which the constructor turns off. The title is an ordinary
     * text view, appended where the call happens, then enlarged to 18 sp and made bold.
     */
    public void setTitle(String title, int color, String align) {
        TextView view = addText(title, color, align);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Shows HTML content. A tapped link is reported as {"type":"a","href":address} and the dialog
     * stays open.
     */
    public void setContent(String content, int color, String align, final JSCallback callback) {
        // Html.fromHtml returns a read-only Spanned, so it is copied into a SpannableString that
        // allows spans to be removed and added. For "Read <a href=...>terms</a>" the text becomes
        // "Read terms", with one URLSpan over "terms", characters 5 to 10.
        Spannable text = new SpannableString(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        // Each URLSpan is swapped for a ClickableSpan over the same range, so a tap goes to
        // JavaScript instead of the URLSpan's own handling. Removing the old span first leaves one
        // handler per link.
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JSONObject data = new JSONObject();
                    data.put("type", "a");
                    data.put("href", link.getURL());
                    callback.invokeAndKeepAlive(data);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView passes no taps to its ClickableSpans, and links
        // would not respond.
        addText(text, color, align).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a check box from {"title", "titleColor", "isSelected"}; each toggle is reported as
     * {"type":"checkBox","value":checked}.
     */
    public void setCheckBox(JSONObject checkBox, final JSCallback callback) {
        CheckBox view = new CheckBox(getContext());
        view.setText(checkBox.getString(TITLE));
        view.setTextColor(colorOf(checkBox));
        // The initial state is set before the listener is attached, so it is not reported as a
        // toggle.
        view.setChecked(checkBox.getBooleanValue(IS_SELECTED));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JSONObject data = new JSONObject();
                data.put("type", "checkBox");
                data.put("value", isChecked);
                callback.invokeAndKeepAlive(data);
            }
        });
        mRoot.addView(view);
    }

    /**
     * Shows one button per element, in a row. Tapping button i reports {"type":"button","index":i}
     * and closes the dialog.
     */
    public void setButtons(JSONArray buttons, final JSCallback callback) {
        // A LinearLayout is horizontal by default, which puts the buttons side by side.
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < buttons.size(); i++) {
            JSONObject button = buttons.getJSONObject(i);
            Button view = new Button(getContext());
            view.setText(button.getString(TITLE));
            view.setTextColor(colorOf(button));
            // A final copy of the loop index is needed so that each anonymous listener reports its
            // own position.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject data = new JSONObject();
                    data.put("type", "button");
                    data.put("index", index);
                    // invoke rather than invokeAndKeepAlive, since the dialog closes right after
                    // and no further answer follows on this path.
                    callback.invoke(data);
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row equally; with two buttons, each takes half.
            row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mRoot.addView(row);
    }

    /**
     * Places the window at "top", "bottom" or, for any other value, the center of the screen.
     */
    public void setPosition(String position) {
        // The literal is compared first, so a null position falls through to the center without an
        // exception.
        if ("top".equals(position)) {
            getWindow().setGravity(Gravity.TOP);
        } else if ("bottom".equals(position)) {
            getWindow().setGravity(Gravity.BOTTOM);
        } else {
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Shared by title and content. It returns the view so the caller can add size, typeface or a
     * movement method. Any align other than "center" or "right", null included, gives left.
     */
    private TextView addText(CharSequence text, int color, String align) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        if ("center".equals(align)) {
            view.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if ("right".equals(align)) {
            view.setGravity(Gravity.RIGHT);
        } else {
            view.setGravity(Gravity.LEFT);
        }
        // MATCH_PARENT width gives the horizontal gravity room to move the text; with WRAP_CONTENT
        // the alignment would have no visible effect.
        mRoot.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Reads "titleColor" from a button or check box object. A missing, empty or unparseable value
     * gives defColor, so {"title":"No"} is drawn in defColor.
     */
    private static int colorOf(JSONObject json) {
        return WXResourceUtils.getColor(json.getString(TITLE_COLOR), RichAlertWXModule.defColor);
    }
}
