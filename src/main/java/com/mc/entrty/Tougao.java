/*
 * Declares an empty subclass of Entrty, adding no fields or methods.
 */
package com.mc.entrty;

public class Tougao extends Entrty {
}
