// Stand-in for the WebView provider's support-library boundary interface (none of its methods are called here).
package org.chromium.support_lib_boundary;

/**
 * Declares no methods, unlike the real boundary interface.
 */
public interface WebViewProviderBoundaryInterface {
}
