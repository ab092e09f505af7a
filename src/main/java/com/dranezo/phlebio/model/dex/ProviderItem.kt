package com.dranezo.phlebio.model.dex

/**
 * An ordering provider of the client.
 */
class ProviderItem
