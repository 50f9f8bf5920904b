/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.app.tradewheel.Models.ProductDetailsModels;

public class Prod_attributes {
}
