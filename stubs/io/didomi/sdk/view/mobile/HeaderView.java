// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk.view.mobile;

import io.didomi.sdk.eb;
import io.didomi.sdk.wg;

public final class HeaderView {
    public wg wg;
    public eb eb;
}
