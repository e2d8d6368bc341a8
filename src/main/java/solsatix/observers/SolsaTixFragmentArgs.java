/*
 * Holds the chat file URI passed to the viewer fragment as a navigation argument, rebuilds it from
 * a Bundle, and compares, hashes and prints it by that one value.
 */
package solsatix.observers;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class SolsaTixFragmentArgs implements NavArgs
{
	public final String fileUri;

	public SolsaTixFragmentArgs(final String fileUri)
	{
		this.fileUri = fileUri;
	}

	public static final SolsaTixFragmentArgs fromBundle(final Bundle bundle)
	{
		// The class loader is set before any value is read, so the Bundle resolves values with
		// this class's loader.
		bundle.setClassLoader(SolsaTixFragmentArgs.class.getClassLoader());

		// A missing key and a key mapped to null are told apart: both throw, with different
		// messages.
		if (!bundle.containsKey("fileUri"))
			throw new IllegalArgumentException("Required argument \"fileUri\" is missing and does not have an android:defaultValue");

		final String fileUri = bundle.getString("fileUri");

		if (fileUri != null)
		{
			return new SolsaTixFragmentArgs(fileUri);
		}
		else
			throw new IllegalArgumentException("Argument \"fileUri\" is marked as non-null but was passed a null value.");
	}

	@Override
	public final boolean equals(final Object other)
	{
		if (this == other)
			return true;

		if (!(other instanceof SolsaTixFragmentArgs))
			return false;

		final SolsaTixFragmentArgs otherArgs = (SolsaTixFragmentArgs)other;

		if (!Intrinsics.areEqual(this.fileUri, otherArgs.fileUri))
		{
			return false;
		}
		else
			return true;
	}

	@Override
	public final int hashCode()
	{
		// fromBundle never builds an instance with a null fileUri, so hashing it directly stays
		// consistent with equals.
		return this.fileUri.hashCode();
	}

	@Override
	public final String toString()
	{
		final StringBuilder builder = new StringBuilder();
		builder.append("SolsaTixFragmentArgs");
		builder.append("(");
		builder.append("fileUri=");
		builder.append(fileUri);
		builder.append(")");
		return builder.toString();
	}
}
