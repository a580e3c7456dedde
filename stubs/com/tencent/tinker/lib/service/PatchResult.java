// Stand-in for Tencent Tinker's PatchResult (result handed to patch callbacks).
package com.tencent.tinker.lib.service;

public class PatchResult {
}
