/*
 * Entrty subclass that carries one public string, given through its only constructor.
 */
package com.mc.entrty;

public class Biaoqian  extends Entrty{

	public String moni_str;

	public Biaoqian(String moni_str)
	{
		this.moni_str=moni_str;
	}
}
