// Stand-in for Fabric Loader's EnvType: the side a run is on.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
