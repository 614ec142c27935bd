// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A VNet message: an ordered list of string variables and a byte body (never null).
 */
public class Message {
	final List<String[]> vars = new ArrayList<String[]>();
	byte[] body = new byte[0];

	Message() {
	}

	public String getVar(String name) {
		synchronized (vars) {
			for (String[] var : vars)
				if (var[0].equals(name))
					return var[1];
		}
		return null;
	}

	public String getVar(String name, String def) {
		String value = getVar(name);
		return value == null ? def : value;
	}

	/** Puts the variable in front, so getVar finds it before an earlier one of the same name. */
	public void addPrefix(String name, String value) {
		synchronized (vars) {
			vars.add(0, new String[] { name, value });
		}
	}

	void addVar(String name, String value) {
		synchronized (vars) {
			vars.add(new String[] { name, value });
		}
	}

	public String getFrom() {
		return getVar("from");
	}

	public String getRequestID() {
		return getVar("requestID");
	}

	public boolean statusFail() {
		return "fail".equals(getVar("status"));
	}

	public String getErrorMessage() {
		return getVar("error");
	}

	public String getBodyAsString() {
		return new String(body, StandardCharsets.UTF_8);
	}

	public byte[] getBodyAsData() {
		return body;
	}

	/** Wire form: variable count, name/value pairs, body length, body. */
	void write(DataOutputStream out) throws IOException {
		synchronized (vars) {
			out.writeInt(vars.size());
			for (String[] var : vars) {
				writeString(out, var[0]);
				writeString(out, var[1]);
			}
		}
		out.writeInt(body.length);
		out.write(body);
	}

	static Message read(DataInputStream in) throws IOException {
		Message msg = new Message();
		int count = in.readInt();
		for (int i = 0; i < count; i++)
			msg.addVar(readString(in), readString(in));
		msg.body = new byte[in.readInt()];
		in.readFully(msg.body);
		return msg;
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = String.valueOf(s).getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
