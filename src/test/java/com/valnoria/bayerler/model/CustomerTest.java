/*
 * Checks Customer's natural order and its three comparators by sorting three customers whose
 * names, codes and cities each give a different order.
 */
package com.valnoria.bayerler.model;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CustomerTest {

    private static Customer customer(String name, String code, String city) {
        Customer customer = new Customer();
        customer.Name = name;
        customer.Code = code;
        customer.City = city;
        return customer;
    }

    @Test
    public void sortsByNameByDefaultAndByEachComparator() {
        Customer a = customer("Deniz", "C300", "Bursa");
        Customer b = customer("Ali", "C200", "İzmir");
        Customer c = customer("Zeki", "C100", "Ankara");
        // Arrays.asList gives a fixed-size list that Collections.sort can still reorder in place.
        List<Customer> list = Arrays.asList(a, b, c);
        // Natural order is by name: Ali, Deniz, Zeki.
        Collections.sort(list);
        assertSame(b, list.get(0));
        // By code, C100 comes first, so Zeki leads.
        Collections.sort(list, Customer.Comparators.CODE);
        assertSame(c, list.get(0));
        // By city the order is Ankara, Bursa, İzmir, so Deniz is second.
        Collections.sort(list, Customer.Comparators.CITY);
        assertSame(a, list.get(1));
        Collections.sort(list, Customer.Comparators.NAME);
        // By name again, Zeki is last.
        assertSame(c, list.get(2));
    }
}
