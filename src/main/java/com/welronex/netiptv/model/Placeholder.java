/*
 * Channel subtype with no members of its own, so it keeps all of Channel's behaviour.
 */
package com.welronex.netiptv.model;

public class Placeholder extends Channel{
}
