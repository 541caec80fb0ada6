// Stand-in for the Didomi consent SDK (an ad-consent service, plain stand-in): only what the component l1 uses.
package io.didomi.sdk;

public final class ah {}
