/*
 * Local album data source; because AlbumDataSource declares nothing, this class adds no behavior.
 */
package com.cyredex.smart.data.persistence.album;

public class LocalAlbumDataSource implements AlbumDataSource {
}
