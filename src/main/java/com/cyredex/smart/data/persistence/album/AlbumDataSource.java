/*
 * Marker interface for album data sources; it declares no operations.
 */
package com.cyredex.smart.data.persistence.album;

public interface AlbumDataSource {
}
