import com.zenviza.semver.Version;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses each argument, prints them oldest first, then the steps from the newest one.
 * Run: mvn -B -q compile && java -cp target/classes example/VersionExample.java 1.10 1.2.3-SNAPSHOT 1.2
 */
public class VersionExample {

	public static void main(final String[] args) {
		final List<Version> versions = new ArrayList<>();
		for (final String arg : args) {
			versions.add(Version.parse(arg));
		}

		// Sorting compares parts as numbers, so "1.10 1.2.3-SNAPSHOT 1.2" prints 1.2, 1.2.3, 1.10.
		Collections.sort(versions);
		versions.forEach(System.out::println);

		// With no arguments the list is empty and this lookup throws.
		final Version newest = versions.get(versions.size() - 1);
		System.out.println(newest.nextMajor());
		System.out.println(newest.nextMinor());
		System.out.println(newest.nextPatch());
		System.out.println(newest.nextBuild());
	}
}
