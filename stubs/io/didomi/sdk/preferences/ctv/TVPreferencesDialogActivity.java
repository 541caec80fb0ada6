// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk.preferences.ctv;

import io.didomi.sdk.ah;
import io.didomi.sdk.b8;
import io.didomi.sdk.me;
import io.didomi.sdk.qg;

public final class TVPreferencesDialogActivity {
    public me me;
    public qg qg;
    public ah ah;
    public b8 b8;
}
