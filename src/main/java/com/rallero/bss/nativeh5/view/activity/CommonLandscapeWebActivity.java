/*
 * Reuses all of CommonWebActivity's behaviour and adds no members of its own.
 */
package com.rallero.bss.nativeh5.view.activity;

public class CommonLandscapeWebActivity extends CommonWebActivity {

}
