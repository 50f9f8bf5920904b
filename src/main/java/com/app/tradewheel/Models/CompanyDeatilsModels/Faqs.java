/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.app.tradewheel.Models.CompanyDeatilsModels;

public class Faqs {
}
