/*
 * Loads the program's seed data from JSON files under resources/data/init into public static
 * lists, reading each file's text with Library.textFile and parsing it with the shared Tool.gson.
 * TypeToken keeps each list's element type. All loading happens in one call to init(): until it
 * runs every field is null, and each later call assigns new lists in place of the old ones. The
 * product list is not read from a file but generated from one template product. Several steps
 * print the raw file text to standard output before parsing it.
 */
package sample;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.money.unit.Money;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.product.unit.Unit;
import com.selranix.shop.domain.store.salesman.Prices;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.domain.store.transport.BillOfLading;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.TinhThanh;

import constant.Tool;

import java.util.ArrayList;
import java.util.List;

import library.file.Library;

public class InitData {
    /**
     * The fields are public and non-final, so any code can read, mutate or reassign them after
     * init() fills them.
     */
    public static List<Category> initcat;
    public static List<Producer> initproducer;
    public static List<Provider> initprovider;
    public static List<Product> product;
    public static List<Product> adminproduct;
    public static List<Buyproduct> buy;
    public static List<TinhThanh> tinhthanh;
    /**
     * Holds the template parsed from 1product.json and stays set after init(), so the source of
     * the generated products remains readable.
     */
    public static Product oneproduct;
    public static List<ImportGoods> importGoods;
    public static List<Money> money;
    public static List<Unit> unit;
    public static List<String> address;
    public static List<Customer> customers;
    public static List<OrderProduct> orders;
    public static List<ShippingUnit> shipingunit;
    public static List<BillOfLading> billofladings;
    public static List<Page> pages;
    public static List<User> users;
    public static List<Operation> operations;
    public static List<Employee> employees;
    public static List<Bill> bills;
    public static List<Prices> prices;
    /**
     * Files are read and parsed one after another. If a step throws, the fields assigned before it
     * hold their new values and the fields after it are left unchanged.
     */
    public static void init(){
        String text=Library.textFile("resources/data/init/cate.json");
        initcat=Tool.gson.fromJson(text,new TypeToken<List<Category>>(){}.getType());
        text=Library.textFile("resources/data/init/producer.json");
        initproducer=Tool.gson.fromJson(text,new TypeToken<List<Producer>>(){}.getType());
        text=Library.textFile("resources/data/init/product.json");
        // Starts empty and is filled only by the generation loop below.
        product=new ArrayList<>();
        text=Library.textFile("resources/data/init/productadmin.json");
        adminproduct=Tool.gson.fromJson(text,new TypeToken<List<Product>>(){}.getType());
        text=Library.textFile("resources/data/init/Buyproduct.json");
        buy=Tool.gson.fromJson(text,new TypeToken<List<Buyproduct>>(){}.getType());
        text=Library.textFile("resources/data/init/hanhchinh.json");
        tinhthanh=Tool.gson.fromJson(text,new TypeToken<List<TinhThanh>>(){}.getType());
        text=Library.textFile("resources/data/init/provider.json");
        initprovider=Tool.gson.fromJson(text,new TypeToken<List<Provider>>(){}.getType());
        text=Library.textFile("resources/data/init/1product.json");
        System.out.println(text);
        // Parsed as a single object rather than a list, so the file holds one JSON object. It must
        // not be null here, because the loop dereferences it on its first pass.
        oneproduct=Tool.gson.fromJson(text,Product.class);
        // generate sample products from the single template product
        for(int i=0;i<1000;i++){
           // Each pass sets five fields: name and code get the counter appended, the two prices
           // get it combined with +, and the expiry is taken as is. For a text name Milk the pass
           // yields Milk0 through Milk999. Every other Product field keeps whatever a new Product
           // starts with.
           Product p=new Product();
           p.setName(oneproduct.getName()+i);
           p.setCode(oneproduct.getCode()+i);
           p.setExpired(oneproduct.getExpired());
           p.setPurchase_price(oneproduct.getPurchase_price()+i);
           p.setSold_price(oneproduct.getSold_price()+i);
           product.add(p);
        }

        text=Library.textFile("resources/data/init/importgoods.json");
        importGoods=Tool.gson.fromJson(text,new TypeToken<List<ImportGoods>>(){}.getType());

        // Dereferences the parsed list, so this line throws NullPointerException if parsing gave
        // null.
        System.out.println("importGoods.size() "+importGoods.size());
        text=Library.textFile("resources/data/init/unit.json");
        System.out.println("laod unit "+ text);
        unit=Tool.gson.fromJson(text,new TypeToken<List<Unit>>(){}.getType());
        text=Library.textFile("resources/data/init/money.json");
        money=Tool.gson.fromJson(text,new TypeToken<List<Money>>(){}.getType());
        text=Library.textFile("resources/data/init/address.json");
        // Addresses are stored as plain strings, with no domain type.
        address=Tool.gson.fromJson(text,new TypeToken<List<String>>(){}.getType());
        text=Library.textFile("resources/data/init/customer.json");
        customers=Tool.gson.fromJson(text,new TypeToken<List<Customer>>(){}.getType());
        text=Library.textFile("resources/data/init/order.json");
        System.out.println("load order " + text);
        // Orders are parsed after products and customers, but only into their own list. Nothing
        // here links them to the other lists.
        orders=Tool.gson.fromJson(text,new TypeToken<List<OrderProduct>>(){}.getType());
        text=Library.textFile("resources/data/init/shippingunit.json");
        System.out.println("load order " + text);
        // The same log label as the order load is printed here, followed by this file's raw text.
        shipingunit=Tool.gson.fromJson(text,new TypeToken<List<ShippingUnit>>(){}.getType());
        text=Library.textFile("resources/data/init/billoflading.json");
        System.out.println("load order " + text);
        billofladings=Tool.gson.fromJson(text,new TypeToken<List<BillOfLading>>(){}.getType());
        text=Library.textFile("resources/data/init/page.json");
        System.out.println("load order " + text);
        pages=Tool.gson.fromJson(text,new TypeToken<List<Page>>(){}.getType());
        text=Library.textFile("resources/data/init/user.json");
        users=Tool.gson.fromJson(text,new TypeToken<List<User>>(){}.getType());
        text= Library.textFile("resources/data/init/operation.json");
        operations=Tool.gson.fromJson(text,new TypeToken<List<Operation>>(){}.getType());
        text= Library.textFile("resources/data/init/employee.json");
        employees=Tool.gson.fromJson(text,new TypeToken<List<Employee>>(){}.getType());

        text= Library.textFile("resources/data/init/phieuchi.json");
        // Gson maps this file's entries onto Bill objects.
        bills=Tool.gson.fromJson(text,new TypeToken<List<Bill>>(){}.getType());

        text= Library.textFile("resources/data/init/prices.json");
        // The last load. prices is therefore still null if any earlier step fails.
        prices=Tool.gson.fromJson(text,new TypeToken<List<Prices>>(){}.getType());


    }
}
