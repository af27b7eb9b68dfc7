// Stand-in for json-lib's net.sf.json.JSONObject (the served json-lib has another API): a thin
// wrapper over Android's own org.json with only the members the services call. Errors come as
// unchecked exceptions, as in json-lib.
package net.sf.json;

public class JSONObject {
	private final org.json.JSONObject o;

	/** Parses the text; bad JSON throws. */
	public JSONObject(String json) {
		try {
			o = new org.json.JSONObject(json);
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	JSONObject(org.json.JSONObject o) {
		this.o = o;
	}

	/** Objects and arrays inside come back as the net.sf.json types. */
	static Object wrap(Object v) {
		if (v instanceof org.json.JSONObject) return new JSONObject((org.json.JSONObject) v);
		if (v instanceof org.json.JSONArray) return new JSONArray((org.json.JSONArray) v);
		return v;
	}

	public String optString(String key) {
		return o.optString(key);
	}

	public int optInt(String key) {
		return o.optInt(key);
	}

	public double optDouble(String key) {
		return o.optDouble(key);
	}

	public long getLong(String key) {
		try {
			return o.getLong(key);
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public double getDouble(String key) {
		try {
			return o.getDouble(key);
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONArray optJSONArray(String key) {
		org.json.JSONArray a = o.optJSONArray(key);
		return a == null ? null : new JSONArray(a);
	}

	public JSONArray getJSONArray(String key) {
		try {
			return new JSONArray(o.getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject optJSONObject(String key) {
		org.json.JSONObject j = o.optJSONObject(key);
		return j == null ? null : new JSONObject(j);
	}

	public JSONObject getJSONObject(String key) {
		try {
			return new JSONObject(o.getJSONObject(key));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		return o.toString();
	}
}
