/*
 * Reply to a payment request: the cashier order number and its signature token.
 */
package com.ke.libcore.base.support.net.bean.pay;

public class PayResponse {

   public String cashierOrderNo;
   //签名
   public String accessToken;

}
