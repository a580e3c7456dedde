package app.sdk.core;

/**
 * How a material binds to the host's media view (no option is read yet).
 */
public class MediaBindOptions {
}
