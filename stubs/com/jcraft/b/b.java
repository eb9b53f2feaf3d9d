package com.jcraft.b;
// TEMPORARY placeholder
public class b extends a {
	public b(com.garlafen.ssh2term.SSH2Term term, java.io.InputStream in) { super(term, in); }
	public void a() {}
}
