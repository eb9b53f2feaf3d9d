package com.jcraft.b;
// TEMPORARY placeholder, replaced by the emulator
public abstract class a {
	public a(com.garlafen.ssh2term.SSH2Term term, java.io.InputStream in) {}
	public abstract void a();
	public void t() {} public void u() {} public void a(int n) {}
	public byte[] b() { return null; } public byte[] c() { return null; } public byte[] d() { return null; } public byte[] e() { return null; } public byte[] f() { return null; }
	public byte[] g() { return null; } public byte[] h() { return null; } public byte[] i() { return null; } public byte[] j() { return null; } public byte[] k() { return null; } public byte[] l() { return null; }
	public byte[] m() { return null; } public byte[] n() { return null; } public byte[] o() { return null; } public byte[] p() { return null; } public byte[] q() { return null; } public byte[] r() { return null; } public byte[] s() { return null; }
}
