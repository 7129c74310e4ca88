/*
 * Checks the version value type against its expected behaviour: building from up to four numbers,
 * parsing strings with trailing suffixes, ordering, line checks, stepping to the next version,
 * text output, value equality, serialization and rejected input. Each test builds its own values
 * and shares no state, so the tests can run in any order. Failure cases go through one helper that
 * pins both the exception type and its exact message.
 */
package com.zenviza.semver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class VersionTest {

	@Test
	void createFillsMissingPartsWithZero() {
		// Omitted minor, patch and build parts are expected to default to zero, so the two-number
		// form must equal the explicit four-part one.
		assertEquals(new Version(3, 1, 0, 0), new Version(3, 1));
	}

	@Test
	void parseReadsPartsAndStopsAtASuffix() {
		assertEquals(new Version(10, 20, 30, 40), Version.parse("10.20.30.40"));
		assertEquals(new Version(1, 2, 3), Version.parse("1.2.3-SNAPSHOT"));
		assertEquals(new Version(2, 5), Version.parse(" 2.5 "));
		// A trailing non-numeric part is expected to be dropped, while one followed by further
		// parts is rejected, as with '1.x.3' below.
		assertEquals(new Version(1, 2), Version.parse("1.2.RELEASE"));
		// A dash followed by letters ends parsing here, yet '1.-2' below is expected to read as a
		// negative minor and fail.
		assertEquals(new Version(1), Version.parse("1.-SNAPSHOT"));
	}

	@Test
	void compareOrdersPartByPart() {
		final Version older = new Version(1, 9);
		final Version newer = new Version(1, 10);
		assertTrue(older.compareTo(newer) < 0);
		assertEquals(0, newer.compareTo("1.10.0.0"));
		assertTrue(older.isLessThan(newer));
		assertTrue(older.isLessThanOrEqualTo(older));
		assertTrue(newer.isGreaterThan(older));
		assertTrue(newer.isGreaterThanOrEqualTo(newer));
		assertFalse(newer.isLessThan(older));

		final List<Version> versions = new ArrayList<>(List.of(newer, new Version(1, 9, 0, 1), older));
		Collections.sort(versions);
		assertEquals(List.of(older, new Version(1, 9, 0, 1), newer), versions);
	}

	@Test
	void sameLineChecksMajorMinorAndPatch() {
		final Version version = new Version(2, 3, 4, 5);
		assertTrue(version.isSameMajorVersion(new Version(2, 9)));
		assertFalse(version.isSameMajorVersion(new Version(3, 3)));
		assertTrue(version.isSameMinorVersion(new Version(2, 3, 9)));
		assertFalse(version.isSameMinorVersion(new Version(3, 3, 4)));
		assertTrue(version.isSamePatchVersion(new Version(2, 3, 4, 9)));
		assertFalse(version.isSamePatchVersion(new Version(2, 4, 4)));
	}

	@Test
	void nextStepsAPartAndCarriesTheBuild() {
		final Version version = new Version(4, 3, 2, 1);
		assertEquals(new Version(5, 0, 0, 1), version.nextMajor());
		assertEquals(new Version(4, 4, 0, 1), version.nextMinor());
		assertEquals(new Version(4, 3, 3, 1), version.nextPatch());
		assertEquals(new Version(4, 3, 2, 2), version.nextBuild());
		// The source value must be unchanged after all four steps, so each step returns a new
		// instance.
		assertEquals(new Version(4, 3, 2, 1), version);
	}

	@Test
	void toStringLeavesOffZeroPatchAndBuild() {
		assertEquals("5.0", new Version(5).toString());
		assertEquals("5.6", new Version(5, 6).toString());
		assertEquals("5.6.7", new Version(5, 6, 7).toString());
		assertEquals("5.6.7.8", new Version(5, 6, 7, 8).toString());
		assertEquals("5.0.0.8", new Version(5, 0, 0, 8).toString());
	}

	@Test
	void equalsHashAndSerializeByValue() throws Exception {
		// 6.1 and 6.1.0 are equal and must hash alike, leaving two entries in the set.
		final Set<Version> set = new HashSet<>(List.of(new Version(6, 1), new Version(6, 1, 0), new Version(6, 1, 1)));
		assertEquals(2, set.size());

		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(new Version(7, 8, 9, 10));
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			assertEquals(new Version(7, 8, 9, 10), in.readObject());
		}
	}

	@Test
	void badInputThrowsWithAMessage() {
		assertMessage("Parts cannot be null!", () -> new Version((int[]) null));
		assertMessage("Invalid parts length!", () -> new Version(new int[0]));
		assertMessage("Invalid parts length!", () -> new Version(1, 2, 3, 4, 5));
		// Parsing applies the same four-part limit as the constructor.
		assertMessage("Invalid parts length!", () -> Version.parse("1.2.3.4.5"));
		assertMessage("Patch version must be greater or equal to zero!", () -> new Version(1, 2, -3));

		assertMessage("Version must not be null or empty", () -> Version.parse(null));
		assertMessage("Version must not be null or empty", () -> Version.parse(""));
		assertMessage("Minor version must be greater or equal to zero!", () -> Version.parse("1.-2"));
		assertMessage("Invalid version string! Could not parse 'x' within '1.x.3'.", () -> Version.parse("1.x.3"));

		assertMessage("Version to compare cannot be null.", () -> new Version(1).compareTo((Version) null));
		assertMessage("Version cannot be null.", () -> new Version(1).isSameMinorVersion(null));
	}

	/**
	 * Passes only when an IllegalArgumentException is thrown with exactly this message; any other
	 * exception type or message fails the test.
	 */
	private static void assertMessage(final String message, final Executable executable) {
		assertEquals(message, assertThrows(IllegalArgumentException.class, executable).getMessage());
	}
}
