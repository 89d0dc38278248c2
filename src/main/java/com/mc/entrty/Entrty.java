package com.mc.entrty;

/**
 * Empty common supertype of Biaoqian, Comment and Comment_en; it adds no fields or behaviour.
 */
public class Entrty {

}
