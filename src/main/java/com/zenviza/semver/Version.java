/*
 * Represents an immutable four-part numeric version (major.minor.patch.build) that orders field by
 * field and can be read from a dotted string. Every constructor passes its values to the varargs
 * constructor, and parse builds an int array for it too, so padding and validation happen in one
 * place. The comparison helpers all call compareTo, the next* methods return new instances, and
 * toString omits a trailing zero patch and build.
 */
package com.zenviza.semver;

import java.io.Serializable;
import java.util.Objects;

public class Version implements Comparable<Version>, Serializable {

	@java.io.Serial
	private static final long serialVersionUID = 5679696644779856176L;

	/**
	 * All four parts are non-negative once construction succeeds, and compareTo relies on that.
	 */
	private final int major;
	private final int minor;
	private final int patch;
	private final int build;
	
	public Version(int major) {
		this(new int[] {major, 0, 0, 0});
	}
	
	public Version(int major, int minor) {
		this(new int[] {major, minor, 0, 0});
	}
	
	public Version(int major, int minor, int patch) {
		this(new int[] {major, minor, patch, 0});
	}
	
	public Version(int major, int minor, int patch, int build) {
		this(new int[] {major, minor, patch, build});
	}
	
	/**
	 * Accepts one to four parts and fills the missing ones with zero, so the array {2, 5} becomes
	 * 2.5.0.0.
	 */
	public Version(int... parts) {
		if (parts == null) {
			throw new IllegalArgumentException("Parts cannot be null!");
		}
		
		if (parts.length <= 0 || parts.length > 4) {
			throw new IllegalArgumentException("Invalid parts length!");
		}
		
		this.major = parts[0];
		this.minor = parts.length > 1 ? parts[1] : 0;
		this.patch = parts.length > 2 ? parts[2] : 0;
		this.build = parts.length > 3 ? parts[3] : 0;
		       
        // These checks run after assignment, so the message names the first negative part in order
        // from major to build.
        if (this.major < 0) {
			throw new IllegalArgumentException("Major version must be greater or equal to zero!");
		}  
        
        if (this.minor < 0) {
			throw new IllegalArgumentException("Minor version must be greater or equal to zero!");
		}  
        
        if (this.patch < 0) {
            throw new IllegalArgumentException("Patch version must be greater or equal to zero!");
        }
        
        if (this.build < 0) {
            throw new IllegalArgumentException("Build number must be greater or equal to zero!");
        }	
	}

	public static Version parse(final String version) {
		if (version == null || version.isBlank()) {
			throw new IllegalArgumentException("Version must not be null or empty");
		}

		// split drops trailing empty strings, so "1.2." yields two parts, while an empty middle
		// segment as in "1..2" stays and is blank.
		final String[] parts = version.trim().split("\\.");
		final int[] intParts = new int[parts.length];
		
		for (int i = 0; i < parts.length; i++) {
			// Inspect last part for characters that are not digits if they exist
			// Stop parsing if found any character, which is not a digit, but keep a leading minus before a digit
			final String input = i == parts.length - 1 ? parts[i].replaceAll("(?!^-\\d)\\D.*", "") : parts[i];
			
			// This comes into action if part contains only characters which are not digits
			if (input.isBlank()) {
				// A skipped part keeps its default of zero, so "1.2.x" parses as 1.2.0 and "1..2"
				// as 1.0.2.
				continue;
			}
			
			try {
				// Only the last part has a suffix stripped, so "1.2b.3" fails here; out-of-range
				// numbers fail too, since NumberFormatException is an IllegalArgumentException.
				intParts[i] = Integer.parseInt(input);
			} catch (final IllegalArgumentException ex) {
				throw new IllegalArgumentException(String.format("Invalid version string! Could not parse '%s' within '%s'.", input, version), ex);
			}
		}
		
		// The constructor rejects more than four parts and any negative value, such as "1.-2".
		return new Version(intParts);
	}

	/**
	 * A null argument reaches compareTo and throws IllegalArgumentException rather than returning
	 * false.
	 */
	public boolean isGreaterThan(final Version version) {
		return this.compareTo(version) > 0;
	}
	
	public boolean isGreaterThanOrEqualTo(final Version version) {
		return this.compareTo(version) >= 0;
	}
	
	public boolean isLessThan(final Version version) {
		return this.compareTo(version) < 0;
	}
	
	public boolean isLessThanOrEqualTo(final Version version) {
		return this.compareTo(version) <= 0;
	}
	
	public boolean isSameMajorVersion(final Version version) {
		if (version == null) {
			throw new IllegalArgumentException("Version cannot be null.");
		}
		
		return version.major == this.major;
	}
	
	public boolean isSameMinorVersion(final Version version) {
		if (version == null) {
			throw new IllegalArgumentException("Version cannot be null.");
		}
		
		return this.isSameMajorVersion(version) && version.minor == this.minor;
	}
	
	public boolean isSamePatchVersion(final Version version) {
        if (version == null) {
            throw new IllegalArgumentException("Version cannot be null.");
        }
        
        return this.isSameMajorVersion(version) && this.isSameMinorVersion(version) && version.patch == this.patch;
    }
	
	public Version nextMajor() {
		return new Version(this.major + 1, 0, 0, this.build);
	}
	
	public Version nextMinor() {
		return new Version(this.major, this.minor + 1, 0, this.build);
	}
	
	public Version nextPatch() {
		return new Version(this.major, this.minor, this.patch + 1, this.build);
	}
	
	public Version nextBuild() {
		return new Version(this.major, this.minor, this.patch, this.build + 1);
	}
	
	@Override
	public int compareTo(final Version ver) {
		if (ver == null) {
			throw new IllegalArgumentException("Version to compare cannot be null.");
		}
		
		if (this.major != ver.major) {
			// Subtraction cannot overflow because both values are non-negative; the result is the
			// difference, not just -1 or 1.
			return this.major - ver.major;
		}
		
		if (this.minor != ver.minor) {
			return this.minor - ver.minor;
		}
		
		if (this.patch != ver.patch) {
			return this.patch - ver.patch;
		}
		
		if (this.build != ver.build) {
			return this.build - ver.build;
		}
		
		return 0;
	}
	
	public int compareTo(final String value) {
		// The string goes through parse, so a malformed or null value throws instead of comparing.
		return this.compareTo(Version.parse(value));
	}

	public int getMajor() {
		return this.major;
	}

	public int getMinor() {
		return this.minor;
	}
	 
	public int getPatch() {
		return this.patch;
	}
	
	public int getBuild() {
		return this.build;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof Version version)) {
			return false;
		}

		return this.major == version.major && this.minor == version.minor && this.patch == version.patch && this.build == version.build;
	}
	
	@Override
	public int hashCode() {
		// Uses the same four fields as equals, keeping equal versions on equal hash codes.
		return Objects.hash(this.major, this.minor, this.patch, this.build);
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(this.major);
		builder.append(".");
		builder.append(this.minor);
		
		if (this.patch != 0 || this.build != 0) {
			builder.append(".");
			builder.append(this.patch);
		}
		
		if (this.build != 0) {
			builder.append(".");
			builder.append(this.build);
		}
		
		return builder.toString();
	}
}
