/*
 * Exposes one private SharedPreferences file as string key-value pairs through the ContentResolver
 * interface, reached via putValue, getValue and queryValues. The static helpers send requests to a
 * content URI built from the package name. The provider side takes keys from the projection or
 * ContentValues, or else from the URI's key and value query parameters. Every write is committed
 * synchronously before the call returns.
 */
package com.rallero.common.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Set;

public class GlobalProvider extends ContentProvider {

	private final String keyColumn = "key";
	private final String valueColumn = "value";
	private final String prefsName = "global_lebu";
	private SharedPreferences prefs;
	/**
	 * Built from the first Context passed in and reused by every later call. It is static so the
	 * helper methods and the provider share it.
	 */
	private static Uri cachedUri;

	@Override
	public boolean onCreate() {
		prefs = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Fills the static URI from the provider's own context.
		getAuthorityUri(getContext());
		return true;
	}

	public static Uri putValue(Context context, String keyName, String keyValue) {
		final ContentValues values = new ContentValues(1);
		values.put(keyName, keyValue);
		return insertValues(context, values);
	}

	public static Uri insertValues(Context context, ContentValues values) {
		return context.getContentResolver().insert(getAuthorityUri(context), values);
	}

	public static String getValue(Context context, String keyName, String defaultValue) {
		final Cursor cursor = queryValues(context, keyName);
		String result = defaultValue;
		// The key is sent as the projection, so query returns one row holding the value or null. A
		// null or empty value falls back to defaultValue. For example, a stored "a"="1" gives "1",
		// and a missing key gives defaultValue.
		if (cursor.moveToNext()) {
			result = cursor.getString(0);
			if (TextUtils.isEmpty(result)) {
				result = defaultValue;
			}
		}
		cursor.close();
		return result;
	}

	public static Cursor queryValues(Context context, String... keyNames) {
		return context.getContentResolver().query(getAuthorityUri(context), keyNames, null, null, null);
	}

	private static Uri getAuthorityUri(Context context) {
		if (cachedUri == null) {
			cachedUri = Uri.parse("content://" + context.getPackageName() + ".custom.global.provider");
		}
		return cachedUri;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		String key;
		final String[] keys = projection;
		// A null projection counts as length zero and falls through to the URI query-parameter
		// path.
		final int length = keys == null ? 0 : keys.length;
		if (length > 0) {
			// Keys become the columns of one row, in the same order, and a missing key yields a
			// null cell. For example, projection ["a","b"] with only "a"="1" stored gives one row
			// ["1", null].
			final String[] result = new String[length];
			for (int i = 0; i < length; i++) {
				key = keys[i];
				result[i] = readPref(key, null);
			}
			return rowCursor(keys, result);
		}
		key = uri.getQueryParameter(keyColumn);
		// Without a projection the key comes from the URI: ...?key=a gives a one-column cursor
		// named "a". An empty key or an empty value leaves that cursor with no row.
		return singleRowCursor(key, TextUtils.isEmpty(key) ? null : readPref(key, null));
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri, ContentValues values) {
		// ContentValues take priority. The URI's key and value parameters are used only when
		// values is null or empty, and an empty key there writes nothing.
		if (values != null && values.size() > 0) {
			savePrefs(values);
		} else {
			final String key = uri.getQueryParameter(keyColumn);
			final String value = uri.getQueryParameter(valueColumn);
			if (!TextUtils.isEmpty(key)) {
				writePref(key, value);
			}
		}

		return null;
	}

	@Override
	public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
		// The key is read from the Uri only when selection is null. A non-null selection is itself
		// the key.
		String key = selection == null ? uri.getQueryParameter(keyColumn) : selection;
		if (!TextUtils.isEmpty(key)) {
			removePref(key);
			return 1;
		}
		return 0;
	}

	@Override
	public int update(@NonNull Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		if (values != null && values.size() > 0) {
			savePrefs(values);
			// The count is values.size(), taken over all entries passed in, including any with
			// empty keys that savePrefs skips.
			return values.size();
		} else {
			final String key = uri.getQueryParameter(keyColumn);
			final String value = uri.getQueryParameter(valueColumn);
			if (!TextUtils.isEmpty(key)) {
				writePref(key, value);
				return 1;
			}
		}

		return 0;
	}

	@Nullable
	@Override
	public String getType(@NonNull Uri uri) {
		return null;
	}

	private Cursor singleRowCursor(String key, String value) {
		MatrixCursor cursor = new MatrixCursor(new String[]{key}, 1);
		// A null or empty value leaves the cursor with no row, so moveToNext on it returns false.
		if (!TextUtils.isEmpty(value)) {
			cursor.addRow(new Object[]{value});
		}
		return cursor;
	}

	private Cursor rowCursor(String[] keys, String[] values) {
		// Exactly one row is added, even when every value is null.
		final MatrixCursor cursor = new MatrixCursor(keys, 1);
		cursor.addRow(values);
		return cursor;
	}

	private String readPref(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	private void savePrefs(ContentValues values) {
		Set<String> keys = values.keySet();
		Iterator<String> iterator = keys.iterator();
		String key;
		SharedPreferences.Editor editor = prefs.edit();
		while (iterator.hasNext()) {
			key = iterator.next();
			// getAsString turns a non-string value into its string form, so each stored entry is a
			// string. Entries with empty keys are skipped.
			final String value = values.getAsString(key);
			if (!TextUtils.isEmpty(key)) {
				editor.putString(key, value);
			}
		}
		// One commit covers the whole batch, so all keys are written together and synchronously.
		editor.commit();
	}

	private void writePref(String key, String value) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	private void removePref(String key) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(key);
			editor.commit();
		}
	}
}
