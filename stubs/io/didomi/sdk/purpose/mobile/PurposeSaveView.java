// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk.purpose.mobile;

import io.didomi.sdk.wg;

public final class PurposeSaveView {
    public wg wg;
}
