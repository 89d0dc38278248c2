// A small stand-in for the ConvenientBanner library (no registry serves it), written from the app's callers.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
