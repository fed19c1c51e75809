package uni.dcloud.io.uniplugin_richalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the Weex host's part, so that each job can be tried by hand. It reads calls from the file
 * that -Dcalls names (default example/calls.txt), one per line as "method {JSON options}", calls
 * the module's @JSMethod of that name on an Activity and prints each value that comes back.
 * Run: mvn -q test -Dtest=WeexHostExample -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHostExample {

    @Test
    public void run() throws Exception {
        RichAlertWXModule module = new RichAlertWXModule();
        // The module acts only on an Activity context.
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        String calls = System.getProperty("calls", "example/calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The limit of 2 keeps spaces inside the JSON. A line with a method name only passes
            // null options.
            String[] call = line.split("\\s+", 2);
            System.out.println("> " + line);
            call(module, call[0], call.length > 1 ? JSON.parseObject(call[1]) : null);
            // Gives about 500 ms of main-looper runs, so UI work and values from the socket thread
            // are printed before the next call.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if ("show".equals(call[0]) && dialog != null && dialog.isShowing()) {
                for (TextView view : shownTexts(dialog)) {
                    System.out.println("  [" + view.getClass().getSimpleName() + "] " + view.getText());
                }
            }
        }
    }

    /** Calls the @JSMethod of that name as the host would, with a callback that prints. */
    private static void call(RichAlertWXModule module, final String name, JSONObject options) throws Exception {
        // getMethods gives public methods, inherited ones included. The first with the name and
        // @JSMethod is called, whatever its parameters.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Each JSCallback parameter gets the printing callback. Every other parameter
                    // gets the options, whatever its type.
                    args[i] = types[i] == JSCallback.class ? new JSCallback() {
                        @Override
                        public void invoke(Object data) {
                            System.out.println("  " + name + " callback: " + JSON.toJSONString(data));
                        }

                        @Override
                        public void invokeAndKeepAlive(Object data) {
                            invoke(data);
                        }
                    } : options;
                }
                method.invoke(module, args);
                return;
            }
        }
        System.out.println("  no @JSMethod named " + name);
    }

    /** The text views of the shown dialog, in the order they are shown. */
    static List<TextView> shownTexts(Dialog dialog) {
        // android.R.id.content holds the view that RichAlert set as its content.
        return texts(dialog.findViewById(android.R.id.content), new ArrayList<TextView>());
    }

    /**
     * Depth first, so the order is the order in which views were added. A TextView's own children
     * are not searched.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
