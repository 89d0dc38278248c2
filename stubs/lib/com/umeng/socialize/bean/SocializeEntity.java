// A small stand-in for the UMeng social SDK (no registry serves it), written from the app's callers.
// SocializeEntity: the entity a share result carries.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
