package com.mc.entrty;

/**
 * A menu entry of getMenus (rows.rows); no field of it is read.
 */
public class Menus extends Entrty {
}
