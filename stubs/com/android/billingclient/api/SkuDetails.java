// Plain stand-in for Play Billing, which is not rebuilt: a product's details. The stand-in never
// reports any, so this is a type only.
package com.android.billingclient.api;

public class SkuDetails {
}
