package app.sdk.core;

/**
 * How a material plays its video in the host's media view (no option is read yet).
 */
public class MediaConfig {
}
