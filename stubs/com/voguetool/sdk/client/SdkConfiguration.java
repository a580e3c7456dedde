// Stand-in for the voguetool (Juhe) SDK's config class (com.voguetool.sdk.client.SdkConfiguration); the app only checks that it is present.
package com.voguetool.sdk.client;

public class SdkConfiguration {
}
