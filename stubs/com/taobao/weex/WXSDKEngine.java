// Stand-in for the Weex host's WXSDKEngine: no Weex SDK is served here. It holds only the module
// base class that RichAlertWXModule extends; the host (or the example, or a test) sets its instance.
package com.taobao.weex;

public class WXSDKEngine {

    public abstract static class DestroyableModule {
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
