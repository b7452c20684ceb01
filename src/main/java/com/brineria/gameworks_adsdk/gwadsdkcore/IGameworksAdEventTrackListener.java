/*
 * Marker interface with no methods, accepted by setAdEventTrackListener.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksAdEventTrackListener {
}
