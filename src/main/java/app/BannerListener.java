/*
 * An empty marker interface that declares no callbacks, so implementing it requires no methods.
 */
package app;

public interface BannerListener {
}
