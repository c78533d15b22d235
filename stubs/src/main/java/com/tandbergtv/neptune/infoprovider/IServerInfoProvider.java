/*
 * Stand-in for the portal's server-info provider contract: the portal calls getInfo() on each
 * provider.
 */
package com.tandbergtv.neptune.infoprovider;

import java.util.Map;

public interface IServerInfoProvider {

    Map<String, String> getInfo();
}
