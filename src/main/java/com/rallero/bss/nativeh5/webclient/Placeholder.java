/*
 * Declares an empty class with no members.
 */
package com.rallero.bss.nativeh5.webclient;

public class Placeholder {
}
