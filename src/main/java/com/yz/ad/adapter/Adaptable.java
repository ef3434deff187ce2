/*
 * Empty marker interface implemented by AdAdapter.
 */
package com.yz.ad.adapter;

public interface Adaptable {
}
