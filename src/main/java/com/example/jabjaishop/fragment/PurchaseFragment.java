package com.example.jabjaishop.fragment;

import androidx.fragment.app.Fragment;

public class PurchaseFragment extends Fragment {
}
