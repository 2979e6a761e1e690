// Stand-in (not the real library): replaces AndroidVideoCache's com.danikula.videocache.file.FileNameGenerator, which is not served.
package com.danikula.videocache.file;

/** Names the cache file of a URL. */
public interface FileNameGenerator {

    String generate(String url);
}
