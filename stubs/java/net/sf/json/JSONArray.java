// Stand-in for json-lib's net.sf.json.JSONArray (the served json-lib has another API): a thin
// wrapper over Android's own org.json with only the members the services call. Elements that are
// objects or arrays come back as net.sf.json.JSONObject / JSONArray.
package net.sf.json;

public class JSONArray {
	private final org.json.JSONArray a;

	public JSONArray() {
		a = new org.json.JSONArray();
	}

	JSONArray(org.json.JSONArray a) {
		this.a = a;
	}

	public int length() {
		return a.length();
	}

	public Object opt(int index) {
		return JSONObject.wrap(a.opt(index));
	}

	public Object get(int index) {
		try {
			return JSONObject.wrap(a.get(index));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		return a.toString();
	}
}
